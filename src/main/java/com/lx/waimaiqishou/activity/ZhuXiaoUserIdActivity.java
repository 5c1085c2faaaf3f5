/*
 * Tapping okID shows a two-button alert; only the second button calls cancelAccount, which posts
 * the session's uid as driverId. On success the order is: show the server's note, start
 * SplashActivity, blank uid, set ISLOGIN false, then close the tracked activities and this one.
 * The view is set in initView; initEvent and initData do nothing.
 */
package com.lx.waimaiqishou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseActivity;
import com.lx.waimaiqishou.common.PhoneStateBean;
import com.lx.waimaiqishou.common.SplashActivity;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.http.SpotsCallBack;
import com.lx.waimaiqishou.net.NetClass;
import com.lx.waimaiqishou.utils.ActivityManager;
import com.lx.waimaiqishou.utils.SPTool;
import com.lx.waimaiqishou.utils.ToastFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Account cancel (from SettingActivity). After a confirm it posts "cancelAccount" and, on success,
 * leaves as logging out does: session cleared, every screen closed, SplashActivity.
 */
public class ZhuXiaoUserIdActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.zhuxiao_activity);
        topTitle.setText("注销账号");
        findViewById(R.id.okID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog library is given this activity's context before the alert is built.
                StyledDialog.init(mContext);
                StyledDialog.buildIosAlert("", "\r是否注销账号?", new MyDialogListener() {
                    // The first button is labelled as the cancel choice; tapping it only closes
                    // the dialog and leaves the account as it is.
                    @Override
                    public void onFirst() {
                    }

                    @Override
                    public void onSecond() {
                        cancelAccount();
                    }
                }).setBtnColor(R.color.mainColor2, R.color.mainColor1, 0).setBtnText("取消", "确定").show();
            }
        });
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }

    private void cancelAccount() {
        Map<String, String> params = new HashMap<>();
        // The uid is sent as stored in the session, even when it is empty.
        params.put("driverId", SPTool.getSessionValue("uid"));
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "cancelAccount", params, new SpotsCallBack<PhoneStateBean>(mContext) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(mContext, resultBean.getResultNote()).show();
                // SplashActivity starts before the tracked screens are finished, so the app still
                // has a screen to show once they all close.
                startActivity(new Intent(mContext, SplashActivity.class));
                SPTool.addSessionMap("uid", "");
                SPTool.addSessionMap("ISLOGIN", false);
                ActivityManager.finishActivity();
                finish();
            }

            // On failure nothing happens here; the session and this screen stay as they were.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
