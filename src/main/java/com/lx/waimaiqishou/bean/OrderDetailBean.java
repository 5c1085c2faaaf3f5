package com.lx.waimaiqishou.bean;

import com.lx.waimaiqishou.http.CommonBean;

import java.util.List;

/**
 * One takeaway order with its goods, its recipient and its shop.
 */
public class OrderDetailBean extends CommonBean {

    private String icon;// 收货人头像
    private String name;// 收货人姓名
    private String phone;// 收货人电话
    private String shAddr;// 收货地址
    private String adtime;// 下单时间
    private String remarks;// 备注
    private String bianhao;// 取餐编号
    private String sjjdDate;// 商家接单时间
    private String qsjdDate;// 骑手接单时间
    private String sdDate;// 送达时间
    private String shopName;// 店铺名称
    private String shopAddr;// 店铺地址
    private String shopTele;// 店铺电话
    private String content;// 评价内容
    /**
     * Parsed with Float.valueOf when status is "5".
     */
    private String star;// 评价星级
    private String status;// 订单状态 0-10
    private String orderType;// 订单来源 1 美团外卖 2 饿了么
    private List<DataListBean> dataList;// 商品

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getShAddr() {
        return shAddr;
    }

    public String getAdtime() {
        return adtime;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getBianhao() {
        return bianhao;
    }

    public String getSjjdDate() {
        return sjjdDate;
    }

    public String getQsjdDate() {
        return qsjdDate;
    }

    public String getSdDate() {
        return sdDate;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopAddr() {
        return shopAddr;
    }

    public String getShopTele() {
        return shopTele;
    }

    public String getContent() {
        return content;
    }

    public String getStar() {
        return star;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderType() {
        return orderType;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One goods line of the order.
     */
    public static class DataListBean {
        private String name;// 商品名称
        private String num;// 数量
        private String price;// 单价

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }
    }
}
