package com.lx.waimaiqishou.bean;

import java.util.List;

/**
 * The built-in list of banks a card can be opened at.
 */
public class KaiHuHangBean {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String bankID;// 银行代码 如 CCB
        private String bankName;// 银行名称

        public String getBankID() {
            return bankID;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
