/*
 * Carries one rider's identity record as strings on a CommonBean subclass: name, phone, sex, ID
 * number, three photo references and a check status. Accessors store and return values unchanged.
 */
package com.lx.waimaiqishou.bean;

import com.lx.waimaiqishou.http.CommonBean;

public class MyInfoBean2 extends CommonBean {

    /**
     * No allowed values are defined in this class, so callers that compare it must use the same
     * strings as whatever fills it.
     */
    private String checkStatus;
    /**
     * Each of the three image fields is a plain string; this class does not fix whether it holds a
     * path or an address.
     */
    private String bmImage;// 背面照
    private String idCard;// 身份证号
    private String name;// 名称
    private String phoneNum;// 电话
    private String scImage;// 手持照
    private String sex;// 性别
    private String zmImage;// 正面照

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getBmImage() {
        return bmImage;
    }

    public void setBmImage(String bmImage) {
        this.bmImage = bmImage;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getScImage() {
        return scImage;
    }

    public void setScImage(String scImage) {
        this.scImage = scImage;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getZmImage() {
        return zmImage;
    }

    public void setZmImage(String zmImage) {
        this.zmImage = zmImage;
    }
}
