/*
 * Collects free-text feedback, posts it to the server's feedback endpoint, and then shows a
 * blocking confirmation dialog that closes the screen. initView puts the layout into the base
 * container and binds the views before init sets the title. A click on okID validates the trimmed
 * text, and feedMe sends it with the session uid and a fixed userType. Only a success callback
 * reaches feedSucce.
 */
package com.lx.waimaiqishou.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseActivity;
import com.lx.waimaiqishou.common.PhoneStateBean;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.http.SpotsCallBack;
import com.lx.waimaiqishou.net.NetClass;
import com.lx.waimaiqishou.utils.SPTool;
import com.lx.waimaiqishou.utils.ToastFactory;
import com.lx.waimaiqishou.view.MyDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class FeedActivity extends BaseActivity {

    @BindView(R.id.edit1)
    EditText edit1;
    @BindView(R.id.okID)
    TextView okID;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // setContainer must run before ButterKnife.bind, because bind looks up edit1 and okID in
        // the layout it has just inflated.
        setContainer(R.layout.feed_activity);

        ButterKnife.bind(this);
        init();
    }

    private void init() {
        topTitle.setText("反馈");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.okID)
    public void onClick() {

        // The text is trimmed first, so input of only spaces counts as empty: a toast is shown and
        // no request is sent.
        if (TextUtils.isEmpty(edit1.getText().toString().trim())) {
            ToastFactory.getToast(mContext, "反馈内容不能为空").show();
            return;
        }

        feedMe(edit1.getText().toString().trim());
    }

    private void feedMe(String content) {

        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("content", content);
        // userType is always "1" from this screen.
        params.put("userType", "1");

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "feedback", params,
                new SpotsCallBack<PhoneStateBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {

                        feedSucce();

                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
    }

    private void feedSucce() {
        // The okID used below is looked up in the dialog's own view, not in the activity's button
        // that has the same id.
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_goutong5, null);
        final MyDialog mMyDialog = new MyDialog(mContext, 0, 0, dialogView, R.style.DialogTheme2);
        // The dialog cannot be cancelled, so its button is the only way out, and that button
        // dismisses it and finishes the activity.
        mMyDialog.setCancelable(false);
        mMyDialog.show();

        dialogView.findViewById(R.id.okID).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mMyDialog.dismiss();
                finish();
            }
        });

    }
}
