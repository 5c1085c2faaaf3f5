package com.lx.waimaiqishou.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseActivity;

/**
 * Web page screen for agreements, about us and the points rules: extra "title" is the screen
 * title and extra "titleUrl" the page address (nothing is loaded when it is empty).
 */
public class NoticeDetailActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.noticedetail_activity);
        topTitle.setText(getIntent().getStringExtra("title"));

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String titleUrl = getIntent().getStringExtra("titleUrl");
        if (!TextUtils.isEmpty(titleUrl)) {
            webView.loadUrl(titleUrl);
        }
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
