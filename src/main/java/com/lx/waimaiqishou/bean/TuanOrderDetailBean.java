/*
 * Holds one group order detail reply as plain string fields, each with a getter and a setter. It
 * groups the recipient's details, the times of merchant acceptance, rider acceptance and delivery,
 * the status code with its rating, the shop's details, and one group goods item with its count.
 * Nothing is computed, converted or checked here, and each setter overwrites its field exactly as
 * given.
 */
package com.lx.waimaiqishou.bean;

import com.lx.waimaiqishou.http.CommonBean;

/**
 * Reply of "driverGroupOrderDetail": one group order. Field names follow OrderDetailBean where the
 * meaning is the same; shopLogo, goodsName and goodsNum are the group order's own. Every value is a
 * String and stays null when the reply leaves it out.
 */
public class TuanOrderDetailBean extends CommonBean {

    /**
     * Recipient fields: avatar address, name, phone and delivery address, as received.
     */
    private String icon;// 收货人头像
    private String name;// 收货人姓名
    private String phone;// 收货人电话
    private String shAddr;// 收货地址
    private String adtime;// 下单时间
    private String remarks;// 备注
    /**
     * The three times follow the order's progress: merchant accepted, rider accepted, delivered.
     * Each is kept as the text sent, with no parsing here.
     */
    private String sjjdDate;// 商家接单时间
    private String qsjdDate;// 骑手接单时间
    private String sdDate;// 送达时间
    /**
     * Kept as text, so any check against the listed codes is a string comparison, not a numeric
     * one.
     */
    private String status;// 8待接单 3待取件 9配送中 4已送达 5已评价
    /**
     * The rating is text; a caller that needs a number must parse it and handle null first.
     */
    private String star;// 评分
    private String content;// 评价内容
    /**
     * Shop logo address, name, address and phone, kept as received.
     */
    private String shopLogo;// 商家图标
    private String shopName;// 商家名称
    private String shopAddr;// 商家地址
    private String shopTele;// 商家电话
    /**
     * goodsName and goodsNum describe a single group item, unlike OrderDetailBean's list of goods
     * lines; goodsNum is a count held as text.
     */
    private String goodsName;// 团购商品
    private String goodsNum;// 商品数量

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShAddr() {
        return shAddr;
    }

    public void setShAddr(String shAddr) {
        this.shAddr = shAddr;
    }

    public String getAdtime() {
        return adtime;
    }

    public void setAdtime(String adtime) {
        this.adtime = adtime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSjjdDate() {
        return sjjdDate;
    }

    public void setSjjdDate(String sjjdDate) {
        this.sjjdDate = sjjdDate;
    }

    public String getQsjdDate() {
        return qsjdDate;
    }

    public void setQsjdDate(String qsjdDate) {
        this.qsjdDate = qsjdDate;
    }

    public String getSdDate() {
        return sdDate;
    }

    public void setSdDate(String sdDate) {
        this.sdDate = sdDate;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Like every setter here, this accepts any value, null included, with no check against the
     * status codes.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddr() {
        return shopAddr;
    }

    public void setShopAddr(String shopAddr) {
        this.shopAddr = shopAddr;
    }

    public String getShopTele() {
        return shopTele;
    }

    public void setShopTele(String shopTele) {
        this.shopTele = shopTele;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }
}
