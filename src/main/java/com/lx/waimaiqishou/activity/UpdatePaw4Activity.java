/*
 * Recovers a forgotten password by phone, in two steps on one screen. Tapping faCode validates the
 * number, asks the server whether it is registered, and only then requests an SMS code and starts
 * a 60-second countdown on that button. Tapping okID validates the phone, the code and the new
 * password pair, then posts them to findPassword. The two requests share only the phone field, and
 * the code field is checked only for being non-empty before submitting.
 */
package com.lx.waimaiqishou.activity;

import android.os.Bundle;
import android.os.Handler;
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
import com.lx.waimaiqishou.http.BaseCallback;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.http.SpotsCallBack;
import com.lx.waimaiqishou.net.NetClass;
import com.lx.waimaiqishou.utils.MD5Util;
import com.lx.waimaiqishou.utils.MyCountDownTimer;
import com.lx.waimaiqishou.utils.StringUtil;
import com.lx.waimaiqishou.utils.ToastFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @FileName: com.lx.waimaiqishou.activity.UpdatePaw4Activity.java
 * @Function:我的--->修改提现密码--忘记密码
 */
public class UpdatePaw4Activity extends BaseActivity {

    @BindView(R.id.edit1)
    EditText edit1;
    @BindView(R.id.edit2)
    EditText edit2;
    /**
     * Button that starts the SMS step; it is also handed to MyCountDownTimer after a code is sent.
     */
    @BindView(R.id.faCode)
    TextView faCode;
    @BindView(R.id.edit3)
    EditText edit3;
    @BindView(R.id.edit4)
    EditText edit4;
    @BindView(R.id.okID)
    TextView okID;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.updatepaw4_activity);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        topTitle.setText("忘记密码");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.faCode, R.id.okID})
    public void onClick(View view) {
        // One handler serves both buttons and dispatches on the id of the clicked view.
        switch (view.getId()) {
            case R.id.faCode:
                if (TextUtils.isEmpty(edit1.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "手机号码不能为空").show();
                    return;
                } else if (!StringUtil.isMobileNOCui(edit1.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "手机号码不正确").show();
                    return;
                }
                userPhoneIsReg(edit1.getText().toString().trim());
                break;
            case R.id.okID:
                if (TextUtils.isEmpty(edit1.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "手机号码不能为空").show();
                    return;
                } else if (!StringUtil.isMobileNOCui(edit1.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "手机号码不正确").show();
                    return;
                }
                // The verification code is only checked for presence; whether it is correct is
                // decided by the findPassword reply.
                if (TextUtils.isEmpty(edit2.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "验证码不能为空").show();
                    return;
                }
                if (TextUtils.isEmpty(edit3.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "密码不能为空").show();
                    return;
                } else if (edit3.getText().toString().trim().length() < 6) {
                    ToastFactory.getToast(mContext, "密码长度不能小于6位").show();
                    return;
                }
                if (TextUtils.isEmpty(edit4.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "确认密码不能为空").show();
                    return;
                }
                // A mismatch clears only the confirm field.
                if (!edit3.getText().toString().trim().equals(edit4.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "两次密码不一致").show();
                    edit4.setText("");
                    return;
                }
                // The phone and code are sent as typed (trimmed); only the password goes through
                // MD5Util.encrypt.
                wangjiLoginPaw(edit1.getText().toString().trim(), edit2.getText().toString().trim(), MD5Util.encrypt(edit4.getText().toString().trim()));
                break;
        }
    }

    //设置密码------------------------------------------------------------
    private void wangjiLoginPaw(String phoneNum, String code, String password) {
        // password and qrPassword receive the same value because the pair was matched before this
        // call.
        Map<String, String> param = new HashMap<>();
        param.put("phoneNum", phoneNum);
        param.put("code", code);
        param.put("password", password);
        param.put("qrPassword", password);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "findPassword", param, new SpotsCallBack<PhoneStateBean>(mContext) {

            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(UpdatePaw4Activity.this.mContext, resultBean.getResultNote()).show();
                // Finishes 500 ms after showing resultNote, whatever that note says.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }


    //判断手机号是否注册-------------------------------------------------
    private void userPhoneIsReg(final String phone) {
        Map<String, String> param = new HashMap<>();
        param.put("phoneNum", phone);
        // Uses a plain BaseCallback rather than SpotsCallBack, and all its failure hooks are
        // empty, so a failed check gives no feedback and no code is requested.
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "isregister", param, new BaseCallback<PhoneStateBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                // An isregister value of "0" stops here with a "number not found" toast; any other
                // value goes on to request the SMS code.
                if (resultBean.getIsregister().equals("0")) {
                    ToastFactory.getToast(UpdatePaw4Activity.this.mContext, "手机号不存在").show();
                    return;
                }
                sendPhoneCode(phone);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    //获取手机验证码-------------------------------------------------------
    private void sendPhoneCode(String phone) {
        Map<String, String> param = new HashMap<>();
        param.put("phoneNum", phone);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "sendSmsCode", param, new SpotsCallBack<PhoneStateBean>(mContext) {

            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(UpdatePaw4Activity.this.mContext, resultBean.getResultNote()).show();
                // The timer runs against faCode for 60000 ms in 1000 ms steps and is started only
                // after the send succeeds.
                new MyCountDownTimer(UpdatePaw4Activity.this.mContext, faCode, 60000L, 1000L).start();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

}
