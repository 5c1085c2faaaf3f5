/*
 * Shows the driver's points. The current balance and the total come from the driver center info
 * request. A separate request fetches a content URL of type "7", which the tvPaw button opens in
 * NoticeDetailActivity under the title "积分获取". init starts both requests one after the other
 * without waiting between them. xieYi7 stays null until the second request succeeds.
 */
package com.lx.waimaiqishou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseActivity;
import com.lx.waimaiqishou.bean.MyInfoBean;
import com.lx.waimaiqishou.common.NoticeDetailActivity;
import com.lx.waimaiqishou.common.PhoneStateBean;
import com.lx.waimaiqishou.http.BaseCallback;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.http.SpotsCallBack;
import com.lx.waimaiqishou.net.NetClass;
import com.lx.waimaiqishou.utils.SPTool;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class MyJiFenActivity extends BaseActivity {
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;

    /**
     * URL returned by the type "7" request. It is null until that request succeeds.
     */
    private String xieYi7;

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.myjifen_activity);
        // Binding comes after setContainer so the annotated views exist when they are looked up.
        ButterKnife.bind(this);

        init();
    }

    private void getXieYi7(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);

        OkHttpHelper.getInstance().post(this, NetClass.BASE_URL + "aboutusDetail", params,
                new BaseCallback<PhoneStateBean>() {
                    // The failure callbacks are empty, so xieYi7 stays as it was when the request
                    // fails.
                    @Override
                    public void onFailure(okhttp3.Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(okhttp3.Response response) {

                    }

                    @Override
                    public void onSuccess(okhttp3.Response response, PhoneStateBean resultBean) {
                        xieYi7 = resultBean.getContentUrl();
                    }

                    @Override
                    public void onError(okhttp3.Response response, int code, Exception e) {

                    }
                });
    }

    private void getMyInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "driverCenterInfo", params,
                new SpotsCallBack<MyInfoBean>(mContext) {
                    @Override
                    public void onSuccess(okhttp3.Response response, MyInfoBean resultBean) {
                        // tv2 shows the bare current points and tv3 the total after a label. tv1
                        // is not set by this activity.
                        tv2.setText(resultBean.getIntegral());
                        tv3.setText("总积分:  " + resultBean.getTotalIntegral());
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    private void init() {
        topTitle.setText("我的积分");

        getMyInfo();
        getXieYi7("7");
    }

    @OnClick(R.id.tvPaw)
    public void onClick() {
        Intent intent = new Intent(this, NoticeDetailActivity.class);
        intent.putExtra("title", "积分获取");
        // xieYi7 is read at click time, so a tap before its request succeeds passes null as
        // titleUrl.
        intent.putExtra("titleUrl", xieYi7);
        startActivity(intent);
    }
}
