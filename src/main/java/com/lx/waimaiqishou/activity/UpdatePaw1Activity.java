/*
 * Lets the signed-in driver reset the login password. The new password and its confirmation are
 * checked for presence, a minimum length of six and equality. Their MD5 is then posted to
 * updatePassword, and after a success the screen closes half a second after showing the server's
 * note.
 */
package com.lx.waimaiqishou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.lx.waimaiqishou.utils.MD5Util;
import com.lx.waimaiqishou.utils.SPTool;
import com.lx.waimaiqishou.utils.ToastFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class UpdatePaw1Activity extends BaseActivity {


    @BindView(R.id.edit1)
    EditText edit1;
    @BindView(R.id.edit2)
    EditText edit2;
    @BindView(R.id.okID)
    TextView okID;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.updatepaw1_activity);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        topTitle.setText("重置登录密码");

    }


    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.okID)
    public void onClick() {
        // The checks run in order; a too-short first field, for example "12345" with 5 characters,
        // stops before the confirmation is read, and a mismatch clears only the confirmation
        // field.
        if (TextUtils.isEmpty(edit1.getText().toString().trim())) {
            ToastFactory.getToast(mContext, "新的登录密码不能为空").show();

        } else if (edit1.getText().toString().trim().length() < 6) {
            ToastFactory.getToast(mContext, "密码长度不能小于6位").show();

        } else if (TextUtils.isEmpty(edit2.getText().toString().trim())) {
            ToastFactory.getToast(mContext, "确认登录密码不能为空").show();
        } else if (!edit1.getText().toString().trim().equals(edit2.getText().toString().trim())) {
            ToastFactory.getToast(mContext, "两次密码不一致").show();
            edit2.setText("");
        } else {
            // Both fields are equal here, so hashing edit2 sends the same value as edit1.
            chongZhiLoginMe(MD5Util.encrypt(edit2.getText().toString().trim()));

        }

    }

    private void chongZhiLoginMe(String paw) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("password",  paw);
        // The same hash goes out as both the password and its confirmation field.
        params.put("qrPassword", paw);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "updatePassword", params, new SpotsCallBack<PhoneStateBean>(mContext) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(mContext, resultBean.getResultNote()).show();

                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        finish();

                    }
                };
                // The 500 ms delay leaves the toast time to appear before the screen closes;
                // onError has no handling, so on error the screen simply stays open.
                handler.postDelayed(runnable, 500);//0.5秒后执行

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

}
