package com.lx.waimaiqishou.common;

import com.lx.waimaiqishou.http.CommonBean;

/**
 * The generic reply. Most calls read only result and resultNote; the rest is filled by the few
 * calls that carry it (login, driverData, isregister, aboutusDetail) and stays null otherwise.
 */
public class PhoneStateBean extends CommonBean {

    private String ywType;// 骑手类型 逗号分隔 0外卖 1拼团 如 "0,1"
    private String driverId;// 骑手id
    private String checkStatus;// 审核状态 0/1 通过 2/3 需完善资料
    private String isregister;// 0 未注册 1 已注册
    private String contentUrl;// 协议/说明页面地址

    public String getYwType() {
        return ywType;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getIsregister() {
        return isregister;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
