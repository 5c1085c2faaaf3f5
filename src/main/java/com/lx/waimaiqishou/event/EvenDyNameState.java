/*
 * EventBus wrapper carrying one MessageActionBean, set once in the constructor; the wrapped
 * reference is final.
 */
package com.lx.waimaiqishou.event;

/**
 * EventBus message: a message row's status changed.
 */
public class EvenDyNameState {

    private final MessageActionBean messageActionBean;

    public EvenDyNameState(MessageActionBean messageActionBean) {
        this.messageActionBean = messageActionBean;
    }

    public MessageActionBean getMessageActionBean() {
        return messageActionBean;
    }
}
