/*
 * Shows the withdrawal-review screen after a request succeeds; tapping the llView area closes it,
 * returning to whatever screen sits below.
 */
package com.lx.waimaiqishou.activity;

import android.os.Bundle;
import android.view.View;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseActivity;

public class TiXianSuccessActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.tixiansuccess_activity);
        init();
    }

    private void init() {
        topTitle.setText("提现审核");
        // This view is looked up directly rather than bound, and its click listener is the only
        // action on the screen.
        findViewById(R.id.llView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }
}
