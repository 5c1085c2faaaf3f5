package com.lx.waimaiqishou.event;

import com.lx.waimaiqishou.bean.KaiHuHangBean;

import java.util.List;

/**
 * EventBus message from the bank picker: the bank list and the index of the chosen bank.
 */
public class TypeEvent {

    private final List<KaiHuHangBean.DataListBean> mSelectedData;
    private final int i;

    public TypeEvent(List<KaiHuHangBean.DataListBean> mSelectedData, int i) {
        this.mSelectedData = mSelectedData;
        this.i = i;
    }

    public List<KaiHuHangBean.DataListBean> getmSelectedData() {
        return mSelectedData;
    }

    public int getI() {
        return i;
    }
}
