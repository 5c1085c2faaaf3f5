package com.lx.waimaiqishou.event;

/**
 * New read status of a message row, carried by EvenDyNameState.
 */
public class MessageActionBean {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
