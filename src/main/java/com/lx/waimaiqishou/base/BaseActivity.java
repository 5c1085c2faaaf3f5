package com.lx.waimaiqishou.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.utils.ActivityManager;

/**
 * Base screen: a title bar (back, topTitle, rightText hidden until a screen shows it) above a
 * container that setContainer fills. onCreate runs initView, initEvent and initData in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected TextView topTitle;
    protected TextView rightText;

    private FrameLayout baseContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.base_activity);
        topTitle = findViewById(R.id.topTitle);
        rightText = findViewById(R.id.rightText);
        baseContainer = findViewById(R.id.baseContainer);
        findViewById(R.id.backImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActivityManager.addActivity(this);
        initView(savedInstanceState);
        initEvent();
        initData();
    }

    /** Inflates the screen's layout into the container, so its views are in the window at once. */
    protected void setContainer(int layoutId) {
        baseContainer.removeAllViews();
        LayoutInflater.from(this).inflate(layoutId, baseContainer, true);
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initEvent();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }
}
