/*
 * Shows the change-withdrawal-password screen: initView installs its layout and sets the title,
 * while initEvent and initData add no behaviour, so the screen itself handles no input.
 */
package com.lx.waimaiqishou.activity;

import android.os.Bundle;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseActivity;

/**
 * @FileName: com.lx.waimaiqishou.activity.UpdatePaw3Activity.java
 * @Function:我的--->修改提现密码
 */
public class UpdatePaw3Activity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.updatepaw3_activity);
        init();
    }

    private void init() {
        topTitle.setText("修改提现密码");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

}
