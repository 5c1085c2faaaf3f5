/*
 * Reply listing the rider's bank cards. Each row carries the card id, bank name, card number and
 * holder name as strings, and none of them can be changed after parsing.
 */
package com.lx.waimaiqishou.bean;

import com.lx.waimaiqishou.http.CommonBean;

import java.util.List;

/**
 * The rider's bank cards.
 */
public class MyBankListBean extends CommonBean {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One card row; it has getters only.
     */
    public static class DataListBean {
        private String id;// 银行卡id
        private String bankName;// 银行名称
        private String cardNum;// 卡号
        private String name;// 持卡人姓名

        public String getId() {
            return id;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardNum() {
            return cardNum;
        }

        public String getName() {
            return name;
        }
    }
}
