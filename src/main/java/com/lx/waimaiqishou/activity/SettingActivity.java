/*
 * Shows the settings menu for the signed-in driver and opens a screen for each row. Creating the
 * screen starts three aboutusDetail requests, each of which stores one content URL. Every resume
 * calls driverData to refresh checkStatus. onClick then reads checkStatus and the three URLs to
 * choose and fill the next Intent. The logout row asks for confirmation, clears the session values
 * and goes back to the splash screen.
 */
package com.lx.waimaiqishou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseActivity;
import com.lx.waimaiqishou.common.NoticeDetailActivity;
import com.lx.waimaiqishou.common.PhoneStateBean;
import com.lx.waimaiqishou.common.SplashActivity;
import com.lx.waimaiqishou.http.BaseCallback;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.net.NetClass;
import com.lx.waimaiqishou.utils.ActivityManager;
import com.lx.waimaiqishou.utils.SPTool;
import com.lx.waimaiqishou.utils.ToastFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.okID)
    TextView okID;
    @BindView(R.id.relView1)
    RelativeLayout relView1;
    @BindView(R.id.relView2)
    RelativeLayout relView2;
    @BindView(R.id.relView3)
    RelativeLayout relView3;
    @BindView(R.id.relView4)
    RelativeLayout relView4;
    @BindView(R.id.relView5)
    RelativeLayout relView5;
    @BindView(R.id.relView6)
    RelativeLayout relView6;
    /**
     * Review status copied from the driverData response; it stays null until the first successful
     * reply, and the relView1 branch reads it.
     */
    private String checkStatus;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.mysetting_activity);
        ButterKnife.bind(this);
        // init runs after bind, so any bound view it may later touch is already set; topTitle
        // itself comes from BaseActivity.
        init();
    }

    private void init() {
        topTitle.setText("我的设置");
        // The three requests go out only once per activity instance and answer in any order; type
        // 0 feeds the user agreement row (relView4), 8 the privacy row (relView5), 6 the about-us
        // row (relView2).
        getXieYi0("0");//获取协议页协议内容
        getXieYi8("8");//隐私政策
        getXieYi6("6");//关于我们协议
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, so checkStatus follows the latest
        // driverData answer each time the screen comes back into view.
        getMyInfo();
    }

    private void getMyInfo() {
        Map<String, String> params = new HashMap<>();
        // The driverId is the session uid; logoutMe clears this same key to an empty string.
        params.put("driverId", SPTool.getSessionValue("uid"));
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "driverData", params, new BaseCallback<PhoneStateBean>() {
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                // Only the success path writes checkStatus; failure and error leave the previous
                // value, or null, in place.
                checkStatus = resultBean.getCheckStatus();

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

    /**
     * Each URL stays null until its request succeeds; a row tapped earlier passes a null titleUrl
     * to NoticeDetailActivity.
     */
    private String xieYi8;
    private String xieYi6;
    private String xieYi0;

    /**
     * Posts the given type to aboutusDetail and keeps the returned content URL in xieYi8;
     * getXieYi6 and getXieYi0 work the same way and differ only in the field they fill.
     */
    private void getXieYi8(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        OkHttpHelper.getInstance().post(this, NetClass.BASE_URL + "aboutusDetail", params, new
                BaseCallback<PhoneStateBean>() {
                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Response response) {

                    }

                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {
                        xieYi8 = resultBean.getContentUrl();

                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    private void getXieYi6(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        OkHttpHelper.getInstance().post(this, NetClass.BASE_URL + "aboutusDetail", params, new
                BaseCallback<PhoneStateBean>() {
                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Response response) {

                    }

                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {
                        xieYi6 = resultBean.getContentUrl();

                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    private void getXieYi0(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        OkHttpHelper.getInstance().post(this, NetClass.BASE_URL + "aboutusDetail", params, new
                BaseCallback<PhoneStateBean>() {
                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Response response) {

                    }

                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {
                        xieYi0 = resultBean.getContentUrl();

                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /**
     * One handler serves all six rows and the logout button, switching on the clicked view id.
     */
    @OnClick({R.id.relView1, R.id.relView2, R.id.relView3,
            R.id.relView4, R.id.relView5, R.id.relView6, R.id.okID})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.relView1:
                // Status "3" sends the driver to complete the profile and passes the status as an
                // extra; any other value, null included when driverData has not answered yet,
                // opens the security settings.
                if ("3".equals(checkStatus)) {
                    ToastFactory.getToast(mContext, "请先完善信息").show();
                    intent = new Intent(mContext, UpdateUserInfoActivity.class);
                    intent.putExtra("checkStatus", checkStatus);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, AnQuanSettingActivity.class);
                    startActivity(intent);
                }


                break;
            case R.id.relView2:
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("titleUrl", xieYi6);
                startActivity(intent);
                break;
            case R.id.relView3:
                intent = new Intent(this, FeedActivity.class);
                startActivity(intent);
                break;
            case R.id.relView4:
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("titleUrl", xieYi0);
                startActivity(intent);
                break;
            case R.id.relView5:
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("titleUrl", xieYi8);
                startActivity(intent);


                break;
            case R.id.relView6:
                // This row needs no extra data and opens its screen straight away.
                startActivity(new Intent(mContext, ZhuXiaoUserIdActivity.class));


                break;
            case R.id.okID:
                // The dialog library is set up with this context before the alert is built.
                StyledDialog.init(mContext);
                StyledDialog.buildIosAlert("", "\r是否退出登录?", new MyDialogListener() {
                    @Override
                    public void onFirst() {

                    }

                    @Override
                    public void onSecond() {

                        // onSecond belongs to the second button, which setBtnText labels as
                        // confirm; the first (cancel) callback does nothing.
                        logoutMe();
                    }

                }).setBtnColor(R.color.mainColor2, R.color.mainColor1, 0).setBtnText("取消", "确定").show();
                break;
        }
    }


    /**
     * One Intent field shared by all branches; each click overwrites it, so no value carries over
     * between clicks.
     */
    private Intent intent;

    /**
     * Starts the splash screen, then clears the uid and sets ISLOGIN to false, calls
     * ActivityManager.finishActivity and finally closes this screen.
     */
    private void logoutMe() {
        intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        SPTool.addSessionMap("uid", "");
        SPTool.addSessionMap("ISLOGIN", false);
        ActivityManager.finishActivity();
        finish();

    }

}
