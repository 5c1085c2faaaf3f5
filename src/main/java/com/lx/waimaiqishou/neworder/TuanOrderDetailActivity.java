/*
 * Loads one group order for the logged-in rider by posting the driver uid and the order id to
 * driverGroupOrderDetail, then fills the bound views and picks which sections show from the status
 * string. The success callback also stores the recipient and shop numbers in fields that the click
 * handler reads later, so a tap that arrives before the reply finds their initial values. Calling
 * the recipient goes through a CALL_PHONE runtime request that MPermissions answers by invoking
 * the annotated grant method, which hands the number to TellUtil. Reject and accept share
 * orderAction and differ only in the path they post to.
 */
package com.lx.waimaiqishou.neworder;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseActivity;
import com.lx.waimaiqishou.bean.TuanOrderDetailBean;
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
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows one group order, fetched by the "orderID" extra, with its shop block. The rider can call
 * the recipient or the shop, and reject or accept while the order waits (status 8).
 */
public class TuanOrderDetailActivity extends BaseActivity {

    @BindView(R.id.circleImageView)
    CircleImageView circleImageView;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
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
    @BindView(R.id.tvShop1)
    TextView tvShop1;
    @BindView(R.id.tvShop2)
    TextView tvShop2;
    @BindView(R.id.tvShop3)
    TextView tvShop3;
    @BindView(R.id.shopLogo)
    ImageView shopLogo;

    /**
     * Read once from the intent and used three ways: as groupOrderId for the detail request, as
     * orderId for reject and accept, and as the text of tv4.
     */
    private String orderID;
    /**
     * Stays null until the detail reply arrives, so a tap on tv3 before then fails the isEmpty
     * check and does nothing.
     */
    private String shouRenPhone;
    /**
     * Starts as "" rather than null so that dialling the shop before the reply builds "tel:" and
     * not "tel:null".
     */
    private String shopPhone = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.tuanorderdetail_activity);
        // bind looks up each @BindView id among the activity's views, so it runs after
        // setContainer has supplied the layout; init comes after bind because the request callback
        // writes into those bound fields.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }

    private void init() {
        topTitle.setText("订单详情");
        // Without the extra this is null, and HashMap still accepts null as the groupOrderId
        // value.
        orderID = getIntent().getStringExtra("orderID");
        getOrderDetail();
    }

    private void getOrderDetail() {
        Map<String, String> params = new HashMap<>();
        // getSessionValue yields "" for a missing uid, so the request carries an empty driverId
        // rather than null.
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("groupOrderId", orderID);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "driverGroupOrderDetail", params, new SpotsCallBack<TuanOrderDetailBean>(mContext) {
            @Override
            public void onSuccess(Response response, TuanOrderDetailBean resultBean) {
                // The same image serves as placeholder while loading and as fallback on failure,
                // for both the customer avatar and the shop logo.
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.imageerror).error(R.mipmap.imageerror);
                Glide.with(mContext).applyDefaultRequestOptions(options).load(resultBean.getIcon()).into(circleImageView);
                Glide.with(mContext).applyDefaultRequestOptions(options).load(resultBean.getShopLogo()).into(shopLogo);
                tv1.setText(resultBean.getName());
                tv2.setText(resultBean.getPhone());
                shouRenPhone = resultBean.getPhone();
                // Shows the id this screen was opened with, not a value from the reply.
                tv4.setText(orderID);
                tv5.setText(resultBean.getShAddr());
                tv6.setText(resultBean.getAdtime());
                // A null or empty remark is replaced by a fixed text, so the field never shows
                // blank.
                tv7.setText(TextUtils.isEmpty(resultBean.getRemarks()) ? "暂无备注" : resultBean.getRemarks());
                tv8.setText(resultBean.getSjjdDate());
                tv9.setText(resultBean.getGoodsName());
                // The count gets an "x" prefix, so 3 becomes "x3".
                tv10.setText("x" + resultBean.getGoodsNum());
                tvShop1.setText(resultBean.getShopName());
                tvShop2.setText(resultBean.getShopAddr());
                tvShop3.setText(resultBean.getShopTele());
                shopPhone = resultBean.getShopTele();
                tv11.setText(resultBean.getQsjdDate());
                tv12.setText(resultBean.getSdDate());
                tv13.setText(resultBean.getContent());

                // 8 waits for the rider: buttons, no delivery block. 4 delivered and 5 rated show
                // the delivery time; only 5 shows the rating.
                String status = resultBean.getStatus() == null ? "" : resultBean.getStatus();
                // A null status becomes "" and is handled like any status other than 8, 4 and 5.
                // For "4": no buttons, delivery block shown, view2 shown, views 3 and 4 hidden.
                // For "3": only the delivery block shows. peiSongView1 is never touched and keeps
                // its layout visibility.
                boolean waiting = "8".equals(status);
                boolean rated = "5".equals(status);
                caoButtonView.setVisibility(waiting ? View.VISIBLE : View.GONE);
                peiSongAllView.setVisibility(waiting ? View.GONE : View.VISIBLE);
                peiSongView2.setVisibility("4".equals(status) || rated ? View.VISIBLE : View.GONE);
                peiSongView3.setVisibility(rated ? View.VISIBLE : View.GONE);
                peiSongView4.setVisibility(rated ? View.VISIBLE : View.GONE);
                // The star text is parsed only for status 5 and only when non-empty, so "4.5" sets
                // the bar to 4.5.
                if (rated && !TextUtils.isEmpty(resultBean.getStar())) {
                    materialRatingBar.setRating(Float.valueOf(resultBean.getStar()));
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @OnClick({R.id.tv3, R.id.llView1, R.id.quxiaoTV, R.id.okID})
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the recipient call checks for an empty number first; the shop dial below has no
            // such check.
            case R.id.tv3:
                if (!TextUtils.isEmpty(shouRenPhone)) {
                    callPhone();
                }
                break;
            case R.id.llView1:
                // ACTION_DIAL only opens the dialer with the number filled in, so it needs no
                // CALL_PHONE permission, unlike the ACTION_CALL used for the recipient.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + shopPhone));
                startActivity(intent);
                break;
            case R.id.quxiaoTV:
                orderAction("judanGroup");
                break;
            case R.id.okID:
                orderAction("jiedanGroup");
                break;
        }
    }

    /**
     * Rejects ("judanGroup") or accepts ("jiedanGroup") the order. On success the lists reload
     * (MessageEvent 3) and the screen closes after 500 ms.
     */
    private void orderAction(String path) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        // The actions send the id under orderId, while the detail request sends it as
        // groupOrderId.
        params.put("orderId", orderID);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + path, params, new SpotsCallBack<PhoneStateBean>(mContext) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                EventBus.getDefault().post(new MessageEvent(3, null, null, null, null, null, null, null, null));
                ToastFactory.getToast(mContext, resultBean.getResultNote()).show();
                // The toast uses the application context (see ToastFactory), so it outlives the
                // activity; the 500 ms delay only keeps the screen up briefly before finish.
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

    private void callPhone() {
        // From API 23 dangerous permissions must be granted at runtime; below that CALL_PHONE is
        // granted at install, so the call goes ahead directly.
        if (Build.VERSION.SDK_INT >= 23) {
            // The code 1004 must match the @PermissionGrant value, or a grant would not reach
            // pmsCallPhoneSuccess.
            MPermissions.requestPermissions(this, 1004, Manifest.permission.CALL_PHONE);
        } else {
            pmsCallPhoneSuccess();
        }
    }

    /**
     * Called by TuanOrderDetailActivity$$PermissionProxy for code 1004 once CALL_PHONE is granted.
     */
    @PermissionGrant(1004)
    public void pmsCallPhoneSuccess() {
        TellUtil.tell(mContext, shouRenPhone);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the result to MPermissions is what routes a grant for 1004 to the annotated
        // method; without this line the call would never be placed on API 23+.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
