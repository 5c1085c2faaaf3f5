package com.lx.waimaiqishou.bean;

import com.lx.waimaiqishou.http.CommonBean;

import java.util.List;

/**
 * One page of the rider's group orders, filtered by type.
 */
public class TuanOrderBean extends CommonBean {

    private int totalPage;// 总页数
    private List<DataListBean> dataList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String orderId;// 订单id
        /**
         * A whole number of metres as text; the adapter parses it with Integer.parseInt.
         */
        private String distance;// 距离(米)
        private String psFee;// 配送费
        private String qhAddr;// 取货地址
        private String qhLngAndLat;// 取货经纬度 "经度,纬度"
        private String shAddr;// 收货地址
        private String shLngAndLat;// 收货经纬度 "经度,纬度"
        private String remarks;// 备注
        private String adtime;// 下单时间
        private String type;// 列表类型 0-3
        private String status;// 8待接单 3待取货 9配送中

        public String getOrderId() {
            return orderId;
        }

        public String getDistance() {
            return distance;
        }

        public String getPsFee() {
            return psFee;
        }

        public String getQhAddr() {
            return qhAddr;
        }

        public String getQhLngAndLat() {
            return qhLngAndLat;
        }

        public String getShAddr() {
            return shAddr;
        }

        public String getShLngAndLat() {
            return shLngAndLat;
        }

        public String getRemarks() {
            return remarks;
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
    }
}
