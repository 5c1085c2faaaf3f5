/*
 * Displays one message opened from MessageActivity. The title, time and content come from intent
 * extras under the keys that screen sets, and the type extra chooses the top title.
 */
package com.lx.waimaiqishou.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseActivity;

public class MessageDetailActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.messagedetail_activity);

        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    private void init() {
        TextView tv1 = findViewById(R.id.tv1);
        TextView tv2 = findViewById(R.id.tv2);
        TextView tv3 = findViewById(R.id.tv3);

        String type = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String adTime = getIntent().getStringExtra("adTime");

        // Both known types set an empty top title. Any other value leaves the title unchanged.
        switch (type) {
            case "0":
                topTitle.setText("");
                break;
            case "1":
                topTitle.setText("");
                break;
        }

        // tv1, tv2 and tv3 show the title, the time and the content, in that order.
        tv1.setText(title);
        tv2.setText(adTime);
        tv3.setText(content);

    }
}
