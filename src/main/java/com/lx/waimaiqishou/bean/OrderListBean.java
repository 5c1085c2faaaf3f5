/*
 * Holds one page of the rider's order list, filtered by type, with a page count and a list of
 * DataListBean entries, on a CommonBean subclass. Each entry records one order: its places, fees,
 * origin platform, status, the times of its steps and its rating. Its fields overlap with
 * DaTingBean.DataListBean, but it is a distinct class without the qhDistance and shDistance
 * fields, so objects of one type cannot be used in place of the other. All values pass through the
 * setters and getters unchanged.
 */
package com.lx.waimaiqishou.bean;

import com.lx.waimaiqishou.http.CommonBean;

import java.util.List;

public class OrderListBean extends CommonBean {

    /**
     * As an int it reads 0 when never set, the same as an empty result, so callers cannot tell the
     * two apart.
     */
    private int totalPage;// 总页数
    /**
     * Kept as a string code rather than an enum, so an unknown value is stored without complaint.
     */
    private String type;// 0全部  1待取货  2待送货  3已完成
    /**
     * Null until set, which differs from an empty list; callers must handle both cases.
     */
    private List<DataListBean> dataList;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * A static nested class that shares its simple name with DaTingBean.DataListBean. Importing
     * both into one file requires qualifying one of them by its outer class.
     */
    public static class DataListBean {
        private String storeName;// 仓库名称
        private String bianhao;// 满配编号

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getBianhao() {
            return bianhao;
        }

        public void setBianhao(String bianhao) {
            this.bianhao = bianhao;
        }

        /**
         * The status and date fields are strings and are not parsed here. Sorting the dates as
         * text gives time order only if they come in one fixed-width format.
         */
        private String status;// 订单状态 0待接单

        /**
         * The three qsjdDate fields differ only by their suffix, so renaming or reordering them
         * risks swapping steps; any that was never set stays null.
         */
        private String qsjdDate;// 骑手抢单时间
        private String qsjdDate1;// 到店时间
        private String qsjdDate2;// 完成时间
        private String systemupdataDate;// 单子 派单 时间

        public String getSystemupdataDate() {
            return systemupdataDate;
        }

        public void setSystemupdataDate(String systemupdataDate) {
            this.systemupdataDate = systemupdataDate;
        }

        public String getQsjdDate2() {
            return qsjdDate2;
        }

        public void setQsjdDate2(String qsjdDate2) {
            this.qsjdDate2 = qsjdDate2;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getQsjdDate1() {
            return qsjdDate1;
        }

        public void setQsjdDate1(String qsjdDate1) {
            this.qsjdDate1 = qsjdDate1;
        }

        private String adtime;// 订单抢单到页面的时间
        /**
         * Held as plain text; this class checks no unit or format.
         */
        private String distance;// 商品名称*1*10
        private String driverName;// 骑手姓名
        private String jobNum;// 订单号
        private String markup;// 商户加价
        private String orderId;// 订单id
        /**
         * Stored as the code string, so turning it into a platform label is left to callers, and
         * unknown codes pass through unchanged.
         */
        private String orderType;// 1 美团外卖 2 饿了么 3 手动录入
        private String psFee;// 配送费
        private String qhAddr;// 取货地址 + 商品信息
        private String qhLngAndLat;// 取货经纬度
        private String remarks;// 备注
        private String shAddr;// 收货地址
        private String shLngAndLat;// 收货经纬度
        /**
         * A count of minutes kept as text, as in DaTingBean's entries; no range is enforced.
         */
        private String yjsdTime;// 预计送达时间(分钟)

        /**
         * The rating state is a string with no values defined here; it stays null when never set.
         */
        private String star;// 评价状态

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        /**
         * This class defines no meaning or format for it; like the other fields it is a string
         * that stays null until set.
         */
        private String jifen;

        public String getJifen() {
            return jifen;
        }

        public void setJifen(String jifen) {
            this.jifen = jifen;
        }

        public String getAdtime() {
            return adtime;
        }

        public void setAdtime(String adtime) {
            this.adtime = adtime;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getJobNum() {
            return jobNum;
        }

        public void setJobNum(String jobNum) {
            this.jobNum = jobNum;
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

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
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

        public String getQhLngAndLat() {
            return qhLngAndLat;
        }

        public void setQhLngAndLat(String qhLngAndLat) {
            this.qhLngAndLat = qhLngAndLat;
        }

        public String getQsjdDate() {
            return qsjdDate;
        }

        public void setQsjdDate(String qsjdDate) {
            this.qsjdDate = qsjdDate;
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
