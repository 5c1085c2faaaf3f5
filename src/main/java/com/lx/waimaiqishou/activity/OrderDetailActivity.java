/*
 * Shows one delivery order for the signed-in rider and lets them act on it. init reads the
 * "orderID" extra, and getOrderDetail posts it with the session uid. The success callback fills
 * the views, keeps the receiver phone, shop phone and order type, and picks which sections and
 * which button row to show, first from the status and then from the order type. Until that
 * callback runs, the click handlers see a null receiver phone, an empty shop phone and an empty
 * type. Taps on tv3 and llView1 start calls behind a CALL_PHONE check, quxiaoTV hands off to
 * JuJueActivity, and okID posts jiedan, announces it on EventBus and closes the screen.
 */
package com.lx.waimaiqishou.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.adapter.ShopAdapter;
import com.lx.waimaiqishou.base.BaseActivity;
import com.lx.waimaiqishou.bean.OrderDetailBean;
import com.lx.waimaiqishou.common.PhoneStateBean;
import com.lx.waimaiqishou.event.MessageEvent;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.http.SpotsCallBack;
import com.lx.waimaiqishou.net.NetClass;
import com.lx.waimaiqishou.utils.SPTool;
import com.lx.waimaiqishou.utils.TellUtil;
import com.lx.waimaiqishou.utils.ToastFactory;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.circleImageView)
    CircleImageView circleImageView;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.tv9)
    TextView tv9;
    @BindView(R.id.tv10)
    TextView tv10;
    @BindView(R.id.llView1)
    LinearLayout llView1;
    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.tv12)
    TextView tv12;
    @BindView(R.id.materialRatingBar)
    MaterialRatingBar materialRatingBar;
    @BindView(R.id.tv13)
    TextView tv13;
    @BindView(R.id.quxiaoTV)
    TextView quxiaoTV;
    @BindView(R.id.okID)
    TextView okID;
    @BindView(R.id.peiSongAllView)
    LinearLayout peiSongAllView;
    @BindView(R.id.peiSongView1)
    LinearLayout peiSongView1;
    @BindView(R.id.peiSongView2)
    LinearLayout peiSongView2;
    @BindView(R.id.peiSongView3)
    LinearLayout peiSongView3;
    @BindView(R.id.peiSongView4)
    LinearLayout peiSongView4;
    @BindView(R.id.caoButtonView)
    LinearLayout caoButtonView;
    @BindView(R.id.bianTv)
    TextView bianTv;


    /**
     * Shop number used by the llView1 click; it stays "" until the detail request succeeds, so an
     * early tap opens the dialer on a bare "tel:".
     */
    private String shopPhone = "";
    /**
     * Read once from the "orderID" extra in init and reused by every request and by the extras
     * passed to JuJueActivity.
     */
    private String orderID;


    /**
     * Both are set when the detail request succeeds; orderType drives the quxiaoTV and okID
     * branches, and until then it is "", for which both do nothing.
     */
    private String shouRenPhone;
    private String orderType = "";

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it and
        // fails on any missing id; init then uses those views.
        setContainer(R.layout.orderdetail_activity);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void initEvent() {
    }

    private void init() {
        topTitle.setText("订单详情");
        Intent intent = getIntent();
        orderID = intent.getStringExtra("orderID");
        getOrderDetail(orderID);
    }

    /**
     * Posts driverOrderDetail for this rider and order and, on success, fills every view and sets
     * shouRenPhone, shopPhone and orderType, which the click handlers depend on.
     */
    private void getOrderDetail(final String orderID) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "driverOrderDetail", params, new SpotsCallBack<OrderDetailBean>(mContext) {

            @Override
            public void onSuccess(Response response, OrderDetailBean resultBean) {
                // Placeholder and error use the same image, so a missing icon and a failed load
                // look alike.
                Glide.with(mContext).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.imageerror).error(R.mipmap.imageerror)).load(resultBean.getIcon()).into(circleImageView);
                tv1.setText(resultBean.getName());
                tv2.setText(resultBean.getSdDate());
                shouRenPhone = resultBean.getPhone();

                List<OrderDetailBean.DataListBean> dataList = resultBean.getDataList();
                // A new adapter is set on every successful load, replacing any earlier list.
                ShopAdapter shopAdapter = new ShopAdapter(mContext, dataList);
                recyclerView.setAdapter(shopAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // Shows the id this screen was opened with, not a value from the response.
                tv4.setText(orderID);
                tv5.setText(resultBean.getShAddr());
                tv6.setText(resultBean.getAdtime());
                if (TextUtils.isEmpty(resultBean.getRemarks())) {
                    tv7.setText("暂无备注");
                } else {
                    tv7.setText(resultBean.getRemarks());
                }

                // An empty pickup number shows an error message in place of the number.
                if (TextUtils.isEmpty(resultBean.getBianhao())) {
                    bianTv.setText("取餐编号:  系统错误,请稍后重试");
                } else {
                    bianTv.setText("取餐编号: " + resultBean.getBianhao());
                }
                tv8.setText(resultBean.getSjjdDate());
                tv9.setText(resultBean.getShopName());
                tv10.setText(resultBean.getShopAddr());
                shopPhone = resultBean.getShopTele();
                tv11.setText(resultBean.getQsjdDate());
                tv12.setText(resultBean.getSdDate());
                tv13.setText(resultBean.getContent());

                // 根据订单状态显示配送信息和操作按钮
                switch (resultBean.getStatus()) {
                    // Visibility is decided in two passes: this status switch first, then the
                    // orderType switch below, which can override caoButtonView; status "0" and any
                    // status outside "0" to "10" keep the layout defaults here.
                    case "0":
                        break;
                    // Status "1" or "2" hides the delivery section and the button row; with
                    // orderType "1" or "2" and status "2", the second pass shows the row again, so
                    // quxiaoTV and okID appear while the delivery info stays hidden.
                    case "1":
                    case "2":
                        peiSongAllView.setVisibility(View.GONE);
                        caoButtonView.setVisibility(View.GONE);

                        peiSongView4.setVisibility(View.GONE);
                        break;
                    case "3":
                        tv11.setText(resultBean.getQsjdDate());
                        tv12.setText(resultBean.getSdDate());
                        caoButtonView.setVisibility(View.GONE);
                        peiSongView2.setVisibility(View.GONE);

                        peiSongView3.setVisibility(View.GONE);
                        peiSongView4.setVisibility(View.GONE);
                        caoButtonView.setVisibility(View.GONE);

                        break;
                    case "4":
                        peiSongView3.setVisibility(View.GONE);
                        caoButtonView.setVisibility(View.GONE);

                        peiSongView4.setVisibility(View.GONE);
                        peiSongView4.setVisibility(View.GONE);
                        caoButtonView.setVisibility(View.GONE);

                        break;
                    case "5":
                        peiSongView3.setVisibility(View.VISIBLE);
                        // The star value is parsed as a float for the rating bar, e.g. "4.5" shows
                        // four and a half stars.
                        materialRatingBar.setRating(Float.valueOf(resultBean.getStar()));
                        caoButtonView.setVisibility(View.GONE);

                        peiSongView4.setVisibility(View.VISIBLE);
                        caoButtonView.setVisibility(View.GONE);

                        break;
                    case "6":
                        caoButtonView.setVisibility(View.GONE);

                        peiSongView4.setVisibility(View.GONE);
                        caoButtonView.setVisibility(View.GONE);

                        break;
                    case "7":
                        caoButtonView.setVisibility(View.GONE);

                        peiSongView4.setVisibility(View.GONE);
                        peiSongView4.setVisibility(View.GONE);
                        caoButtonView.setVisibility(View.GONE);
                        break;
                    case "8":

                        peiSongView4.setVisibility(View.GONE);
                        caoButtonView.setVisibility(View.GONE);

                        peiSongView4.setVisibility(View.GONE);
                        caoButtonView.setVisibility(View.GONE);
                        break;
                    case "9":
                        caoButtonView.setVisibility(View.GONE);

                        peiSongView4.setVisibility(View.GONE);
                        caoButtonView.setVisibility(View.GONE);

                        break;
                    // Status "10" shows the button row and hides the delivery section, but the
                    // second pass hides the row again for orderType "0", "1" or "2", since "1" and
                    // "2" show it only for status "2"; it stays visible only for other types.
                    case "10":
                        caoButtonView.setVisibility(View.VISIBLE);

                        peiSongView4.setVisibility(View.GONE);
                        peiSongAllView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // Stored for the click handlers; an orderType outside "0", "1" and "2" leaves the
                // row as the status pass set it.
                orderType = resultBean.getOrderType();
                switch (orderType) {
                    case "0":
                        caoButtonView.setVisibility(View.GONE);
                        break;
                    case "1":
                    case "2":
                        if (resultBean.getStatus().equals("2")) {
                            caoButtonView.setVisibility(View.VISIBLE);
                        } else {
                            caoButtonView.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }


            }

            // On failure the views keep their layout defaults and orderType stays "".
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * Handles the four views that OrderDetailActivity_ViewBinding wires to this method; the
     * receiver call is ignored until the detail has supplied a non-empty phone.
     */
    @OnClick({R.id.tv3, R.id.llView1, R.id.quxiaoTV, R.id.okID})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv3:
                if (!TextUtils.isEmpty(shouRenPhone)) {
                    callPhone();
                }
                break;
            case R.id.llView1:
                callPhoneShopJia(shopPhone);
                break;
            case R.id.quxiaoTV:
                // orderType "1" sends extra "0" and "2" sends "1". Any other type, including "0"
                // and the "" before the detail loads, does nothing. okID uses the same shift.
                switch (orderType) {
                    case "1":
                        Intent intent = new Intent(mContext, JuJueActivity.class);
                        intent.putExtra("orderID", orderID);
                        intent.putExtra("orderType", "0");
                        startActivity(intent);
                        finish();
                        break;
                    case "2":
                        Intent intent1 = new Intent(mContext, JuJueActivity.class);
                        intent1.putExtra("orderID", orderID);
                        intent1.putExtra("orderType", "1");
                        startActivity(intent1);
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.okID:

                switch (orderType) {
                    case "1":
                        jieDan(orderID, "0");
                        break;
                    case "2":
                        jieDan(orderID, "1");
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Posts jiedan with the rider id, the order id and the shifted type. On success it broadcasts
     * a MessageEvent with code 3, shows the server's resultNote and closes the screen half a
     * second later; on error nothing happens and the screen stays open.
     */
    private void jieDan(String orderID, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        params.put("type", type);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "jiedan", params, new SpotsCallBack<PhoneStateBean>(mContext) {

            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                // Posted on the default EventBus so any subscribed screen can react to code 3; the
                // eight other arguments are null.
                EventBus.getDefault().post(new MessageEvent(3, null, null, null, null, null, null, null, null));

                ToastFactory.getToast(mContext, resultBean.getResultNote()).show();

                // finish is delayed 500 ms after the toast is shown rather than called at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    //给商家打电话
    private void callPhoneShopJia(String shopPhone) {
        // Uses the framework permission flow with request code 1, not MPermissions: if permission
        // is already granted it dials; if the user has refused before, it sends them to this app's
        // settings page; otherwise it asks the system.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                // The answer arrives in onRequestPermissionsResult, and the proxy has no case for
                // code 1, so a grant does not dial by itself; the next tap on llView1 does.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {
            callShopJiaPhone(shopPhone);
        }
    }

    /**
     * This code differs from the 1004 used for the receiver call, so the MPermissions proxy does
     * not treat it as that request.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user.
     */
    public void callShopJiaPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL); //直接弹出输入电话界面
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * On API 23 and above, CALL_PHONE is a runtime permission, so it is requested through
     * MPermissions with code 1004, and the call happens in pmsCallPhoneSuccess once granted. Below
     * 23 it is granted at install, so the call is made at once. A denial ends with no call.
     */
    private void callPhone() {
        if (shouRenPhone != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                MPermissions.requestPermissions(this, 1004, Manifest.permission.CALL_PHONE);
            } else {
                pmsCallPhoneSuccess();
            }
        }
    }


    /**
     * Reached from the proxy's grant for 1004, or directly from callPhone before API 23; uses
     * shouRenPhone as set by the last detail load.
     */
    @PermissionGrant(1004)
    public void pmsCallPhoneSuccess() {
        TellUtil.tell(mContext, shouRenPhone);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards every result to MPermissions first so its proxy can call pmsCallPhoneSuccess
        // for code 1004, then lets the base class handle it.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
