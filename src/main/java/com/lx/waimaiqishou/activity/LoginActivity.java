/*
 * Signs a user in with phone number and password and opens the next screen according to
 * checkStatus. init starts JPush and stores its registration ID under jupshid. The okID1 click
 * validates the phone number and password, reads the registration ID again, and calls loginMe with
 * the password passed through MD5Util.encrypt. On success loginMe stores the user type, driver id
 * and phone in SPTool and posts a MessageEvent with code 1. It then opens MainActivity or
 * UpdateUserInfoActivity. okID2 and wangJiPaw only start RegActivity and UpdatePaw4Activity.
 */
package com.lx.waimaiqishou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseActivity;
import com.lx.waimaiqishou.common.MainActivity;
import com.lx.waimaiqishou.common.PhoneStateBean;
import com.lx.waimaiqishou.event.MessageEvent;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.http.SpotsCallBack;
import com.lx.waimaiqishou.net.NetClass;
import com.lx.waimaiqishou.utils.MD5Util;
import com.lx.waimaiqishou.utils.SPTool;
import com.lx.waimaiqishou.utils.StringUtil;
import com.lx.waimaiqishou.utils.ToastFactory;
import com.lx.waimaiqishou.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";


    @BindView(R.id.imageLogo)
    ImageView imageLogo;
    @BindView(R.id.clearEditText1)
    ClearEditText clearEditText1;
    @BindView(R.id.clearEditText2)
    ClearEditText clearEditText2;
    @BindView(R.id.okID1)
    TextView okID1;
    @BindView(R.id.okID2)
    TextView okID2;
    @BindView(R.id.wangJiPaw)
    LinearLayout wangJiPaw;

    /**
     * Every navigation branch reuses this field, so it holds only the most recently started
     * Intent.
     */
    private Intent intent;

    private String registrationID;

    private String checkStatus;//审核状态

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.login_activity);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        // The title bar is left blank on this screen.
        topTitle.setText("");

        //极光
        JPushInterface.setDebugMode(true);
        // The registration ID is read here and again at login, as registration may finish only
        // later. The same value is saved as jupshid and sent as the login token.
        JPushInterface.init(this);
        registrationID = JPushInterface.getRegistrationID(this);
        SPTool.addSessionMap("jupshid", registrationID);
        Log.i(TAG, "onCreate:极光信息 " + registrationID);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.okID1, R.id.okID2, R.id.wangJiPaw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.okID1:

                if (TextUtils.isEmpty(clearEditText1.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "手机号不能为空").show();
                    return;
                }

                // A non-empty number must also pass StringUtil.isMobileNOCui; if it fails, a toast
                // stops the login.
                if (!StringUtil.isMobileNOCui(clearEditText1.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "手机号不正确").show();
                    return;
                }

                if (TextUtils.isEmpty(clearEditText2.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "密码不能为空").show();
                    return;
                }

                registrationID = JPushInterface.getRegistrationID(this);
                SPTool.addSessionMap("jupshid", registrationID);
                // The password goes out only after MD5Util.encrypt; the plain text typed into the
                // field is not put in the request.
                loginMe(clearEditText1.getText().toString().trim(),
                        MD5Util.encrypt(clearEditText2.getText().toString().trim()),registrationID);
                break;

            case R.id.okID2:

                intent = new Intent(mContext, RegActivity.class);
                startActivity(intent);
                break;

            case R.id.wangJiPaw:

                intent = new Intent(mContext, UpdatePaw4Activity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private void loginMe(String phone, String paw,String jupshid) {

        Map<String, String> params = new HashMap<>();

        params.put("phoneNum", phone);
        params.put("password", paw);
        params.put("token", jupshid);

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "login", params,
                new SpotsCallBack<PhoneStateBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {

                        // ywType is split on commas. A single entry of "0" or "1" is stored as
                        // that USER_TYPE, and two or more entries store "2". For example, "0,1"
                        // splits into two parts and gives "2". A single entry other than "0" or
                        // "1" stores nothing.
                        String[] split = resultBean.getYwType().split(",");
                        if (split.length==1){
                            if (split[0].equals("0")){
                                SPTool.addSessionMap("USER_TYPE", "0");
                            }else if (split[0].equals("1")){
                                SPTool.addSessionMap("USER_TYPE", "1");
                            }
                        }else {
                            //都有
                            SPTool.addSessionMap("USER_TYPE", "2");
                        }

                        String driverId = resultBean.getDriverId();
                        // The driver id becomes the session uid, which other screens send as uid
                        // or driverId, as FeedActivity and GongGaoActivity do.
                        SPTool.addSessionMap("uid", driverId);

                        SPTool.addSessionMap("user_phone", phone);

                        // Code 1 is posted after the session values above are stored, so
                        // subscribers that read SPTool see the new login.
                        EventBus.getDefault().post(new MessageEvent(1,null,null,null,null,null,null,null,null));

                        checkStatus = resultBean.getCheckStatus();
                        // "0" and "1" open the main screen; "2" and "3" open
                        // UpdateUserInfoActivity with the status as an extra. Both groups set
                        // ISLOGIN to true. Any other value leaves the user on this screen: the
                        // session values are already stored, but ISLOGIN is unchanged.
                        switch (checkStatus) {
                            case "0":
                            case "1":
                                SPTool.addSessionMap("ISLOGIN", true);
                                intent = new Intent(mContext, MainActivity.class);
                                startActivity(intent);
                                finish();
                                break;

                            case "2":
                            case "3":
                                SPTool.addSessionMap("ISLOGIN", true);
                                intent = new Intent(mContext, UpdateUserInfoActivity.class);
                                intent.putExtra("checkStatus", checkStatus);
                                startActivity(intent);
                                finish();
                                break;

                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
    }
}
