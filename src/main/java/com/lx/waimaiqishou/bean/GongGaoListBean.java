/*
 * Holds a list of notices, each with an id, title, content and publish time, next to the result
 * fields inherited from CommonBean. The class has getters only.
 */
package com.lx.waimaiqishou.bean;

import com.lx.waimaiqishou.http.CommonBean;

import java.util.List;

/**
 * The notices for the rider.
 */
public class GongGaoListBean extends CommonBean {

    private List<DataListBean> dataList;

    /**
     * Returns the field itself, not a copy, so changes to the returned list change this bean.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String id;// 公告id
        private String title;// 标题
        private String content;// 内容
        private String adtime;// 发布时间

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAdtime() {
            return adtime;
        }
    }
}
