/*
 * Handles withdrawing money to a bank card. A bank card chosen elsewhere reaches getEventmessage
 * through EventBus, which sets bankID and the display text. Each resume loads the stored
 * payment-password hash. A watcher limits the amount field, and the confirm button checks the
 * card, the amount and the 1-unit minimum. A six-digit pin dialog then checks the MD5 of the pin
 * against the stored hash before posting applyWithdraw, and success moves on to
 * TiXianSuccessActivity.
 */
package com.lx.waimaiqishou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseActivity;
import com.lx.waimaiqishou.bean.MyInfoBean;
import com.lx.waimaiqishou.common.PhoneStateBean;
import com.lx.waimaiqishou.event.MessageEvent;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.http.SpotsCallBack;
import com.lx.waimaiqishou.net.NetClass;
import com.lx.waimaiqishou.utils.MD5Util;
import com.lx.waimaiqishou.utils.SPTool;
import com.lx.waimaiqishou.utils.ToastFactory;
import com.lx.waimaiqishou.view.MyDialog;
import com.lx.waimaiqishou.view.PayPsdInputViewMi;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现
 */

public class TiXianActivity extends BaseActivity {
    private static final String TAG = "TiXianActivity";

    @BindView(R.id.edit1)
    EditText edit1;
    @BindView(R.id.edit2)
    EditText edit2;
    @BindView(R.id.llView1)
    LinearLayout llView1;
    @BindView(R.id.okID)
    TextView okID;
    @BindView(R.id.tv1)
    TextView tv1;


    //订阅消息事件
    @Subscribe(sticky = false, threadMode = ThreadMode.POSTING)
    public void getEventmessage(MessageEvent event) {
        // Only type-2 events that carry a card id are used; keyWord1 is the bank name, keyWord2
        // the card number and keyWord3 the id.
        if (event.getMessageType() == 2 && event.getKeyWord3() != null) {
            String bankName = event.getKeyWord1();
            String cardNumber = event.getKeyWord2();
            bankID = event.getKeyWord3();

            // The label keeps the last four characters of the card number, for example name "X"
            // and number "6222001234" give "X(1234)"; the dialog's card field reuses the same
            // text.
            nameAndNumber = bankName + "(" + cardNumber.substring((cardNumber.length() - 4), cardNumber.length()) + ")";
            tv2.setText(nameAndNumber);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.tixian_activity);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMyInfo();
    }

    /**
     * Loads the driver's stored payment-password hash, which the pin dialog later compares
     * against.
     */
    private void getMyInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "driverCenterInfo", params, new SpotsCallBack<MyInfoBean>(mContext) {
            @Override
            public void onSuccess(Response response, MyInfoBean resultBean) {
                // The value is compared with MD5Util.encrypt of the entered pin, so it must be in
                // that same hashed form.
                payPassword = resultBean.getPayPassword();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @BindView(R.id.tv2)
    TextView tv2;

    @Override
    protected void initEvent() {

    }

    private String nameAndNumber;

    private void init() {
        topTitle.setText("提现");
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated init from failing.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        //保留两位小数
        edit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The pattern matches one or more digits followed by exactly one character of any
                // kind, such as "12.".
                String regex = "^\\d+.$";//需要的正则表达式
                Pattern r = Pattern.compile(regex);
                Matcher matcher = r.matcher(charSequence);//获得输入的改变的字符
                if (matcher.matches()) {
                    // For "12." (length 3) the filter caps the field at 5 characters, so at most
                    // "12.34" fits; setFilters replaces any earlier filter, and nothing here
                    // removes it.
                    edit1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(charSequence.length() + 2)});//特殊的长度
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end of the text after each edit, including the
                // truncation below.
                edit1.setSelection(edit1.getText().toString().trim().length());//让光标在最后一位

                // Input longer than 8 characters is cut back, for example "123456789" becomes
                // "12345678"; the setText fires this watcher again, which then finds 8 characters
                // and stops.
                if (edit1.getText().toString().trim().length() > 8) {
                    edit1.setText(edit1.getText().toString().trim().substring(0, 8));
                }


            }
        });


    }

    @Override
    protected void initData() {

    }

    /**
     * Starts as an empty string so the "choose a card" check fails until an event has supplied an
     * id.
     */
    private String bankID = "";
    /**
     * Null until getMyInfo succeeds; in that case no pin can match.
     */
    private String payPassword;
    /**
     * Replaced each time the pin dialog opens; tiXianMethod reads the pin from this field.
     */
    private PayPsdInputViewMi payPsdInputViewMi;


    @OnClick({R.id.llView1, R.id.okID})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llView1:
                startActivity(new Intent(mContext, MyBankListActivity.class));

                break;
            case R.id.okID:
                // The checks run in order: card chosen, amount present, minimum amount; only when
                // all pass does the pin dialog open.
                if (TextUtils.isEmpty(bankID)) {
                    ToastFactory.getToast(mContext, "请先选择银行卡").show();
                } else if (TextUtils.isEmpty(edit1.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "提现金额不能为空").show();
                } else if (new BigDecimal("1").compareTo(new BigDecimal("0" + edit1.getText().toString().trim())) >= 1) {// "0" in front: a lone "." reads as 0
                    ToastFactory.getToast(mContext, "最低提现金额为1元").show();
                    edit1.setText("");
                } else {
                    startTiXian();//第一步验证密码
                }

                break;
        }

    }

    private void startTiXian() {
        View view1 = getLayoutInflater().inflate(R.layout.dialog_goutong1, null);
        // The dialog can't be dismissed by back or outside taps; it closes only through the
        // cancel, close-icon or successful-submit paths below.
        MyDialog mMyDialog = new MyDialog(mContext, 0, 0, view1, R.style.DialogTheme2);
        mMyDialog.setCancelable(false);
        mMyDialog.show();
        payPsdInputViewMi = view1.findViewById(R.id.payPsdInputViewMi);//键盘
        TextView kaTypeNumber = view1.findViewById(R.id.kaTypeNumber);//卡号
        kaTypeNumber.setText(nameAndNumber);
        view1.findViewById(R.id.quxiaoTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
            }
        });
        view1.findViewById(R.id.guanImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
            }
        });
        view1.findViewById(R.id.okID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pin is checked in order: not empty, exactly six characters, then its MD5
                // against payPassword.
                if (TextUtils.isEmpty(payPsdInputViewMi.getPasswordString().toString().trim())) {
                    ToastFactory.getToast(mContext, "密码不能为空").show();
                } else if (payPsdInputViewMi.length() != 6) {
                    ToastFactory.getToast(mContext, "请输入6位支付密码").show();

                } else if (MD5Util.encrypt(payPsdInputViewMi.getPasswordString().toString().trim()).equals(payPassword)) {
                    // The amount and remark are read again at this moment, so the values sent are
                    // what the fields hold when the pin is confirmed.
                    tiXianMethod(bankID, edit1.getText().toString().trim(), edit2.getText().toString().trim(), mMyDialog);
                    Log.i(TAG, "onClick: 密码验证通过");
                } else {
                    ToastFactory.getToast(mContext, "密码错误请重新输入").show();
                    // A wrong pin clears the entry but leaves the dialog open for another try.
                    payPsdInputViewMi.cleanPsd();
                }
            }
        });


    }

    /**
     * Posts the withdrawal request. The pin hash is rebuilt from the current pin field rather than
     * taken from payPassword.
     */
    private void tiXianMethod(String bankID, String money, String bz, MyDialog mMyDialog) {

        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("cardId", bankID);
        params.put("money", money);
        params.put("remark", bz);
        params.put("payPassword", MD5Util.encrypt(payPsdInputViewMi.getPasswordString().toString().trim()));

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "applyWithdraw", params, new SpotsCallBack<PhoneStateBean>(mContext) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                // Only success closes the dialog, opens the result screen and finishes this
                // activity; onError leaves the dialog open with the pin still entered.
                mMyDialog.dismiss();
                startActivity(new Intent(mContext, TiXianSuccessActivity.class));

                finish();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }


}
