/*
 * Collects a reason for refusing an order and sends it to the jujue endpoint with the driver id
 * and the order id and type taken from the launching Intent. init reads orderID and orderType from
 * the extras before any click can use them. onClick checks the trimmed reason and calls
 * juJueDanMe. On success the activity posts a MessageEvent with code 3 on the default EventBus and
 * closes itself half a second later.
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
import com.lx.waimaiqishou.event.MessageEvent;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.http.SpotsCallBack;
import com.lx.waimaiqishou.net.NetClass;
import com.lx.waimaiqishou.utils.SPTool;
import com.lx.waimaiqishou.utils.ToastFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class JuJueActivity extends BaseActivity {

    @BindView(R.id.edit1)
    EditText edit1;
    @BindView(R.id.okID)
    TextView okID;

    private String orderID;
    private String orderType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.jujue_activity);
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    private void init() {
        topTitle.setText("拒绝原因");

        // Both extras are read only once, here. If the caller did not supply them, they are null
        // and go into the request that way.
        orderID = getIntent().getStringExtra("orderID");
        orderType = getIntent().getStringExtra("orderType");
    }

    @OnClick(R.id.okID)
    public void onClick() {

        // Trimming makes a reason of only spaces count as empty, so no request is sent.
        if (TextUtils.isEmpty(edit1.getText().toString().trim())) {
            ToastFactory.getToast(mContext, "拒绝原因不能为空").show();
            return;
        }

        // orderType is passed through unchanged as the request's type parameter.
        juJueDanMe(edit1.getText().toString().trim(),orderType);
    }

    private void juJueDanMe(String content,String type) {

        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        params.put("reason", content);
        params.put("type", type);

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "jujue", params,
                new SpotsCallBack<PhoneStateBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {

                        // The Handler is created on the main thread inside this callback, so
                        // finish runs there after 500 ms. The event below is posted before that,
                        // while the activity is still open.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        },500);

                        // Code 3 is the only value in this event, and every other argument is
                        // null; subscribers elsewhere decide what the code triggers.
                        EventBus.getDefault().post(new MessageEvent(3,null,null,null,null,null,null,null,null));
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
    }
}
