/*
 * Security settings menu: relView1 opens UpdatePaw2Activity and relView2 opens UpdatePaw1Activity,
 * and this screen finishes as either one opens, so it is not left beneath them. okID is bound, but
 * its click does nothing.
 */
package com.lx.waimaiqishou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseActivity;

public class AnQuanSettingActivity extends BaseActivity {
    @BindView(R.id.relView1)
    RelativeLayout relView1;
    @BindView(R.id.relView2)
    RelativeLayout relView2;
    @BindView(R.id.okID)
    TextView okID;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.anquansetting_activity);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        topTitle.setText("安全设置");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.relView1, R.id.relView2, R.id.okID})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relView1:
                startActivity(new Intent(mContext, UpdatePaw2Activity.class));
                // finish runs right after startActivity, so going back from the password screen
                // skips this menu.
                finish();
                break;
            case R.id.relView2:
                startActivity(new Intent(mContext, UpdatePaw1Activity.class));
                finish();
                break;
            case R.id.okID:
                break;
        }
    }
}
