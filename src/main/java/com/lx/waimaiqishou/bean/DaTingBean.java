/*
 * Holds a paged list of orders together with the rider's account flags, as plain mutable fields on
 * a CommonBean subclass. The outer object carries the page count and two status strings, plus a
 * list of DataListBean entries. Each entry describes one order: its pickup and delivery places,
 * coordinates and distances, fees and a remaining time. Nothing converts or checks values: each
 * setter stores its argument as given, and each getter returns that same reference.
 */
package com.lx.waimaiqishou.bean;

import com.lx.waimaiqishou.http.CommonBean;

import java.util.List;

public class DaTingBean extends CommonBean {

    /**
     * Kept as a string, so checks compare text rather than numbers; a flag that was never set
     * stays null rather than reading as "0".
     */
    private String isBuy;// 是否接入美团赠送单 0 没有  1 有
    private String payPassword;// 是否设置完支付密码 0  没有  1 完成
    /**
     * As a primitive int it reads 0 when never set, so a missing count looks the same as zero
     * pages.
     */
    private int totalPage;// 总页数
    /**
     * Holds display words rather than a numeric code, so any comparison must match the exact text.
     */
    private String workStatus;// 工作状态  打烊中  工作中
    /**
     * Null until set; code that iterates it must check for null first.
     */
    private List<DataListBean> dataList;

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static, so entries can be created without an outer DaTingBean. OrderListBean nests a
     * separate class with the same simple name, so a file using both must qualify one with its
     * outer class.
     */
    public static class DataListBean {

        private String adtime;// 订单抢单到该页面时间
        private String markup;// 商家设置的加价
        private String orderId;
        /**
         * Fees, mark-ups and distances are all strings, so any arithmetic on them has to parse
         * them and handle null or non-numeric text.
         */
        private String psFee;// 基础配送费
        private String qhAddr;// 取货店铺名称+地址
        private String qhDistance;// 骑手距取货点距离
        /**
         * Both coordinates travel in one string, and this class fixes neither their order nor the
         * separator. Code that splits the string therefore relies on the format of whatever filled
         * it.
         */
        private String qhLngAndLat;// 取货经纬
        private String remarks;// 取货备注
        private String shAddr;// 收货地址
        private String shDistance;// 骑手距送货点距离
        private String shLngAndLat;// 送货经纬
        /**
         * A count of minutes kept as text; no range is enforced here.
         */
        private String yjsdTime;// 剩余接单时间  (分钟)

        public String getAdtime() {
            return adtime;
        }

        public void setAdtime(String adtime) {
            this.adtime = adtime;
        }

        public String getMarkup() {
            return markup;
        }

        public void setMarkup(String markup) {
            this.markup = markup;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPsFee() {
            return psFee;
        }

        public void setPsFee(String psFee) {
            this.psFee = psFee;
        }

        public String getQhAddr() {
            return qhAddr;
        }

        public void setQhAddr(String qhAddr) {
            this.qhAddr = qhAddr;
        }

        public String getQhDistance() {
            return qhDistance;
        }

        public void setQhDistance(String qhDistance) {
            this.qhDistance = qhDistance;
        }

        public String getQhLngAndLat() {
            return qhLngAndLat;
        }

        public void setQhLngAndLat(String qhLngAndLat) {
            this.qhLngAndLat = qhLngAndLat;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getShAddr() {
            return shAddr;
        }

        public void setShAddr(String shAddr) {
            this.shAddr = shAddr;
        }

        public String getShDistance() {
            return shDistance;
        }

        public void setShDistance(String shDistance) {
            this.shDistance = shDistance;
        }

        public String getShLngAndLat() {
            return shLngAndLat;
        }

        public void setShLngAndLat(String shLngAndLat) {
            this.shLngAndLat = shLngAndLat;
        }

        public String getYjsdTime() {
            return yjsdTime;
        }

        public void setYjsdTime(String yjsdTime) {
            this.yjsdTime = yjsdTime;
        }
    }
}
