/*
 * Reply holding a support phone number and a mailbox as strings, alongside the fields CommonBean
 * carries.
 */
package com.lx.waimaiqishou.bean;

import com.lx.waimaiqishou.http.CommonBean;

/**
 * Support contact details.
 */
public class KeFuBean extends CommonBean {

    private String phone;// 客服电话
    private String mailbox;// 客服邮箱

    public String getPhone() {
        return phone;
    }

    public String getMailbox() {
        return mailbox;
    }
}
