/*
 * Holds one page of messages from a reply: totalPage bounds how far a list may page, and dataList
 * holds the rows for this page. Each row keeps its fields as text. status is the only field with a
 * setter, so a row can be switched between "0" unread and "1" read in place without fetching the
 * page again.
 */
package com.lx.waimaiqishou.bean;

import com.lx.waimaiqishou.http.CommonBean;

import java.util.List;

/**
 * One page of the rider's messages.
 */
public class MessageBean extends CommonBean {

    private int totalPage;// 总页数
    private List<DataListBean> dataList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String id;// 消息id
        private String title;// 标题
        private String content;// 内容
        private String adtime;// 发送时间
        private String type;// 消息类型
        private String status;// 0 未读 1 已读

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

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Overwrites the status as given, with no check that it is "0" or "1".
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
