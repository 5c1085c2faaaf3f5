package com.lx.waimaiqishou.bean;

import com.lx.waimaiqishou.http.CommonBean;

/**
 * The rider's account summary (driverCenterInfo). Also used as a plain reply type where no field
 * is read.
 */
public class MyInfoBean extends CommonBean {

    private String payPassword;// 支付密码 MD5
    private String integral;// 当前积分
    private String totalIntegral;// 总积分
    private String daKaMi;// 送达范围(公里)

    public String getPayPassword() {
        return payPassword;
    }

    public String getIntegral() {
        return integral;
    }

    public String getTotalIntegral() {
        return totalIntegral;
    }

    public String getDaKaMi() {
        return daKaMi;
    }
}
