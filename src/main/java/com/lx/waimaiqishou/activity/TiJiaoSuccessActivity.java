/*
 * Shows a confirmation screen after information is submitted: it only sets its layout and title
 * and does no work of its own.
 */
package com.lx.waimaiqishou.activity;

import android.os.Bundle;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseActivity;

public class TiJiaoSuccessActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.tijiaosuccess_activity);
        init();
    }

    private void init() {
        topTitle.setText("信息提交");
    }


    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }
}
