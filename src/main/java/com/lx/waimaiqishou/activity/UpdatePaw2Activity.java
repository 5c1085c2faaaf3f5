/*
 * Lets a rider reset the withdrawal password. The confirm button runs onClick, which checks the
 * old, new and repeated passwords in that order. Only when every check passes does chongZhiPayPaw
 * post the converted old and new values together with the stored uid. A successful reply shows the
 * server's message and then closes the screen.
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

/**
 * @FileName: com.lx.waimaiqishou.activity.UpdatePaw2Activity.java
 * @Function:我的--->重置提现密码
 */
public class UpdatePaw2Activity extends BaseActivity {

    /**
     * Old password input; it must hold exactly six characters after trimming.
     */
    @BindView(R.id.edit0)
    EditText edit0;
    /**
     * New password input, compared with edit2 before anything is sent.
     */
    @BindView(R.id.edit1)
    EditText edit1;
    @BindView(R.id.edit2)
    EditText edit2;
    @BindView(R.id.okID)
    TextView okID;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.updatepaw2_activity);
        // Binds the fields and the okID click after the layout is set, so the views exist when
        // they are looked up.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        topTitle.setText("重置提现密码");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }


    @OnClick(R.id.okID)
    public void onClick() {
        // Fields are checked in the order old, new, confirm, and the first failure shows a toast
        // and stops. A trimmed length other than 6, such as "12345" or "1234567", is rejected even
        // when the field is not empty.
        if (TextUtils.isEmpty(edit0.getText().toString().trim())) {
            ToastFactory.getToast(mContext, "旧提现密码不能为空").show();
            return;
        } else if (edit0.getText().toString().trim().length() != 6) {
            ToastFactory.getToast(mContext, "请输入6位旧提现密码").show();
            return;
        }
        if (TextUtils.isEmpty(edit1.getText().toString().trim())) {
            ToastFactory.getToast(mContext, "提现密码不能为空").show();
            return;
        } else if (edit1.getText().toString().trim().length() != 6) {
            ToastFactory.getToast(mContext, "请输入6位提现密码").show();
            return;
        }
        if (TextUtils.isEmpty(edit2.getText().toString().trim())) {
            ToastFactory.getToast(mContext, "确认提现密码不能为空").show();
            return;
        } else if (edit2.getText().toString().trim().length() != 6) {
            ToastFactory.getToast(mContext, "请输入6位确认提现密码").show();
            return;
        }
        // On a mismatch only the confirm field is cleared, so the user retypes it against the new
        // password still shown.
        if (!edit1.getText().toString().trim().equals(edit2.getText().toString().trim())) {
            ToastFactory.getToast(mContext, "两次密码不一致").show();
            edit2.setText("");
            return;
        }
        // edit2 is sent as the new value; it equals edit1 at this point, so either field would
        // give the same result.
        chongZhiPayPaw(MD5Util.encrypt(edit0.getText().toString().trim()), MD5Util.encrypt(edit2.getText().toString().trim()));
    }

    /**
     * password and qrPassword carry the same new value because the match was already checked here;
     * driverId comes from the session store under "uid".
     */
    private void chongZhiPayPaw(String oldPassword, final String pawd) {
        Map<String, String> param = new HashMap<>();
        param.put("driverId", SPTool.getSessionValue("uid"));
        param.put("oldPassword", oldPassword);
        param.put("password", pawd);
        param.put("qrPassword", pawd);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "updatePayPassword", param, new SpotsCallBack<PhoneStateBean>(mContext) {

            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(UpdatePaw2Activity.this.mContext, resultBean.getResultNote()).show();
                // Closes the screen 500 ms after showing the server's resultNote; nothing here
                // checks whether that note reports success.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }

            // This override does nothing, so on error the screen stays open with the inputs as
            // typed.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
}
