/*
 * Form screen for adding a bank card. relView1 opens SelectBankNameActivity, and a TypeEvent
 * arriving on the default EventBus fills in the chosen bank. The OK button checks the fields in a
 * fixed order and then posts them to the addBankCard endpoint. On success it broadcasts a
 * MessageEvent with code 2 and closes itself after 500 ms. The activity registers with the bus in
 * init and unregisters in onDestroy.
 */
package com.lx.waimaiqishou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseActivity;
import com.lx.waimaiqishou.bean.KaiHuHangBean;
import com.lx.waimaiqishou.common.PhoneStateBean;
import com.lx.waimaiqishou.event.MessageEvent;
import com.lx.waimaiqishou.event.TypeEvent;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.http.SpotsCallBack;
import com.lx.waimaiqishou.net.NetClass;
import com.lx.waimaiqishou.utils.SPTool;
import com.lx.waimaiqishou.utils.ToastFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBankActivity extends BaseActivity {
    @BindView(R.id.edit1)
    EditText edit1;
    @BindView(R.id.edit2)
    EditText edit2;
    @BindView(R.id.edit3)
    EditText edit3;
    @BindView(R.id.okID)
    TextView okID;
    /**
     * bankId starts empty, so the first check on OK rejects the form until a TypeEvent sets it;
     * bankName is the value actually sent to the server.
     */
    private String bankId = "";
    private String bankName;
    @BindView(R.id.bankNameTV)
    TextView bankNameTV;
    @BindView(R.id.relView1)
    RelativeLayout relView1;
    private static final String TAG = "AddBankActivity";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.addbank_activity);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Not sticky, so only events posted while registered arrive; init registers before the bank
     * picker can open. position must be in range or get throws.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.POSTING)
    public void getEventmessage(TypeEvent mTypeEvent) {

        List<KaiHuHangBean.DataListBean> mSelectedData = mTypeEvent.getmSelectedData();
        int position = mTypeEvent.getI();

        Log.i(TAG, "getEventmessage: " + mSelectedData.get(position).getBankName() + "--" + mSelectedData.get(position).getBankID());
        // These two assignments and the label are the only place the chosen bank is recorded. A
        // later event overwrites the earlier choice.
        bankName=mSelectedData.get(position).getBankName();
        bankId=mSelectedData.get(position).getBankID();
        bankNameTV.setText(bankName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering lets the bus drop its reference to the destroyed activity and stop
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        topTitle.setText("添加银行卡");
        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.relView1, R.id.okID})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relView1:
                 // This screen is not finished, so it stays registered to receive the bank choice.
                 startActivity(new Intent(mContext, SelectBankNameActivity.class));
                break;
            case R.id.okID:
                // Checks run in order and the first failure shows its toast and returns: bank,
                // name, card number present, card number passing isBankNumber, address.
                if (TextUtils.isEmpty(bankId)){
                    ToastFactory.getToast(mContext, "请选择开户银行").show();
                    return;
                }
                if (TextUtils.isEmpty(edit1.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "持卡人姓名不能为空").show();
                    return;
                }
                if (TextUtils.isEmpty(edit2.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "持卡人银行卡号不能为空").show();
                    return;
                }
                if (!isBankNumber(edit2.getText().toString().trim())){
                    ToastFactory.getToast(mContext, "请输入正确的银行卡号").show();
                    return;
                }
                if (TextUtils.isEmpty(edit3.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "开户行详细地址不能为空").show();
                    return;
                }
                // Each field is trimmed again here, so the server gets the same trimmed strings
                // that were validated.
                addBankCard(bankId,edit1.getText().toString().trim(),edit2.getText().toString().trim(),edit3.getText().toString().trim());
                break;
        }
    }




    private void addBankCard(String bankID, String name, String cardNum, String address) {
        Map<String, String> params = new HashMap<>();
        // driverId is read from the session value "uid" at submit time.
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("bankName", bankName);
        params.put("name" ,name);
        params.put("cardNum" , cardNum);
        params.put("address" , address);

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "addBankCard", params, new SpotsCallBack<PhoneStateBean>(mContext) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                // Code 2 with every other argument null is posted to the bus before the screen
                // closes, so subscribers can react to the new card.
                EventBus.getDefault().post(new MessageEvent(2,null,null,null,null,null,null,null,null));

                // Finishing is delayed by 500 ms after the event is posted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AddBankActivity.this.finish();
                    }
                }, 500);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 验证银行卡号是否正确（Luhn 校验）
     */
    public static boolean isBankNumber(String bankNumber) {
        char[] cc = bankNumber.toCharArray();//将其转化为字符数组
        // The array is one longer than the input so that index 1 holds the rightmost digit and
        // positions count from 1. For an empty string the sum is 0 and the result is true.
        int[] array = new int[cc.length + 1];
        int k = 1;
        for (int i = cc.length - 1; i >= 0; i--) {
            // Each char becomes cc[i] minus '0' with no range check, reading the number from right
            // to left.
            array[k++] = cc[i] - '0';
        }
        int evenSum = 0;//偶数位的和
        int oddSum = 0;//奇数位的和
        for (int i = 1; i < array.length; i++) {
            // Every second position from the right is doubled. A product of 10 or more has 9
            // subtracted, which equals the sum of its two digits, for example 7 gives 14, then 5.
            if (i % 2 == 0) {
                int temp = array[i] * 2;

                if (temp < 10) {
                    evenSum = evenSum + temp;
                } else {
                    temp = temp - 9;
                    evenSum = evenSum + temp;
                }
            } else {
                oddSum = oddSum + array[i];
            }
        }
        int sum = evenSum + oddSum;
        // Example "18": position 1 is 8 (odd sum 8), position 2 is 1 doubled to 2 (even sum 2),
        // total 10, so the method returns true.
        if (sum % 10 == 0)
            return true;
        else
            return false;
    }
}
