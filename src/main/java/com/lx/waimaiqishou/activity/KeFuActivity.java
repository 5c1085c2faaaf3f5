/*
 * Shows customer service contact details fetched from kefuCenter and places a phone call when the
 * number or its row is tapped. getKeFuInfo fills tv1, tv2 and the phone field from the response.
 * phone stays null until that request succeeds, so taps before then do nothing. On API 23 and
 * above the call first goes through a CALL_PHONE permission request, whose grant returns through
 * onRequestPermissionsResult and the permission proxy to pmsCallPhoneSuccess.
 */
package com.lx.waimaiqishou.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseActivity;
import com.lx.waimaiqishou.bean.KeFuBean;
import com.lx.waimaiqishou.http.BaseCallback;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.net.NetClass;
import com.lx.waimaiqishou.utils.TellUtil;
import com.zhy.m.permission.MPermissions;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class KeFuActivity extends BaseActivity {

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.callView)
    RelativeLayout callView;

    private String phone;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.kefu_activity);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        topTitle.setText("联系客服");

        getKeFuInfo();
    }

    private void getKeFuInfo() {

        Map<String, String> params = new HashMap<>();
        // This request uses a plain BaseCallback rather than SpotsCallBack, and its failure,
        // response and error handlers are empty, so only onSuccess changes the screen.
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "kefuCenter", params,
                new BaseCallback<KeFuBean>() {
                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Response response) {

                    }

                    @Override
                    public void onSuccess(Response response, KeFuBean resultBean) {

                        tv1.setText(resultBean.getPhone());
                        tv2.setText(resultBean.getMailbox());

                        // The call buttons read phone; tv1 only displays it.
                        phone = resultBean.getPhone();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.callView, R.id.tv1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.callView:
            case R.id.tv1:
                // Both callView and tv1 lead here. An empty or null number means no call and no
                // permission prompt.
                if (!TextUtils.isEmpty(phone))
                    callPhone();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions passes the result to KeFuActivity$$PermissionProxy, which calls
        // pmsCallPhoneSuccess when code 1004 is granted.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Called directly on old devices, or by the permission proxy once CALL_PHONE is granted
    public void pmsCallPhoneSuccess() {
        TellUtil.tell(mContext, phone);
    }

    private void callPhone() {
        if (phone != null) {
            // Below API 23 the permission is granted at install time, so the call is placed
            // directly.
            if (Build.VERSION.SDK_INT >= 23) {
                // Request code 1004 must match the case in KeFuActivity$$PermissionProxy.grant,
                // which is what calls pmsCallPhoneSuccess.
                MPermissions.requestPermissions(this, 1004, Manifest.permission.CALL_PHONE);
            } else {
                pmsCallPhoneSuccess();
            }
        }
    }
}
