/*
 * Shows the driver's group orders of type 2 in a paged pull-to-refresh list and carries out the
 * actions tapped on each row. Refresh and load-more request pages of ten from driverGroupOrderList
 * and store them in allList, which the adapter shares and displays. Each order action posts the
 * order id and the session uid to its own endpoint; on success it removes that row by id and
 * redraws the list. Pickup and delivery also post a type-3 MessageEvent, which this fragment
 * receives through EventBus and answers by reloading from page 1. Delivery first passes a
 * great-circle distance check, and the two navigation buttons fill shared destination fields
 * before opening a popup, built once, that launches a map app by URI or opens its store page.
 */
package com.lx.waimaiqishou.neworder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.adapter.TuanOrder2Adapter;
import com.lx.waimaiqishou.bean.TuanOrderBean;
import com.lx.waimaiqishou.common.PhoneStateBean;
import com.lx.waimaiqishou.event.MessageEvent;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.http.SpotsCallBack;
import com.lx.waimaiqishou.net.NetClass;
import com.lx.waimaiqishou.utils.LngLonUtilCui;
import com.lx.waimaiqishou.utils.SPTool;
import com.lx.waimaiqishou.utils.ToastFactory;
import com.lx.waimaiqishou.view.ClearEditText;
import com.lx.waimaiqishou.view.MyDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TuanOrder3Fragment extends Fragment {
    private static final String TAG = "Order3Fragment";
    /**
     * Earth radius in kilometres; GetDistance multiplies the central angle by it, so its results
     * are in km.
     */
    private static double EARTH_RADIUS = 6378.137;
    /**
     * One-based index of the last page requested. Each refresh resets it to 1 and load-more raises
     * it; a failed later page lowers it again, so the next pull retries the same page.
     */
    private int nowPageIndex = 1;
    /**
     * Page count from the last successful response, and load-more stops once nowPageIndex reaches
     * it. It starts at 1, so no load-more can run before the first page has arrived.
     */
    private int totalPage = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private TuanOrder2Adapter tuanOrder2Adapter;
    /**
     * The adapter holds this same list, so every change here needs a notify call before the rows
     * update.
     */
    private List<TuanOrderBean.DataListBean> allList;
    private LinearLayout noDataLinView;

    private Intent intent;
    /**
     * Created on the first showMapPopup call and reused after that, together with mapPopupView and
     * mapPopupAnimation.
     */
    private PopupWindow mapPopupWindow;
    private TranslateAnimation mapPopupAnimation;
    private View mapPopupView;
    private int positionItem;
    private String jutiStrAdd = "";
    private String lng = "";
    private String lat = "";
    private String typeDao;

    public static Fragment newInstance() {
        return new TuanOrder3Fragment();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.POSTING)
    public void getEventmessage(MessageEvent myevent) {
        // Any type-3 event restarts the list through autoRefresh, which fires the refresh
        // listener. That includes the events this fragment posts itself after pickup and delivery.
        // POSTING runs this handler on whatever thread posted the event.
        if (myevent.getMessageType() == 3) {
            smartRefreshLayout.autoRefresh();
            Log.e(TAG, "getEventmessage: http 收到消息更新页面");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, a refresh is scheduled 100 ms later on the
        // current thread's looper, so returning to this page always reloads it from page 1.
        if (isVisibleToUser) {//相当于fragment的onResume
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {//延迟100ms刷新
                    smartRefreshLayout.autoRefresh();
                }
            }, 100);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the container's context and no parent; the fragment manager attaches the
        // returned view.
        View view = View.inflate(container.getContext(), R.layout.order_fragment_layout, null);

        // The guard is needed because onCreateView can run again for the same instance when its
        // view is rebuilt, while onDestroy unregisters only once. EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        noDataLinView = view.findViewById(R.id.noDataLinView);

        smartRefreshLayout.autoRefresh();

        allList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tuanOrder2Adapter = new TuanOrder2Adapter(getActivity(), allList);
        recyclerView.setAdapter(tuanOrder2Adapter);
        tuanOrder2Adapter.setOnItemClickListener(getOnItemClickListener());

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is emptied at once so stale rows vanish during the reload. Page 1 is
                // then requested with page size 10 and type 2, and getDataList's callback ends the
                // refresh animation.
                allList.clear();
                tuanOrder2Adapter.notifyDataSetChanged();
                nowPageIndex = 1;
                getDataList(String.valueOf(nowPageIndex), "10", "2");
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with totalPage 3, pulls made on pages 1 and 2 fetch pages 2 and 3, and
                // the pull on page 3 takes the else branch and only closes the footer. The footer
                // closes as soon as the request is sent, not when the response arrives.
                if (nowPageIndex < totalPage) {
                    nowPageIndex++;
                    getDataList(String.valueOf(nowPageIndex), "10", "2");
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    smartRefreshLayout.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // Ends any running header refresh after 2000 ms, marked successful, with
                    // no-more-data left false.
                    smartRefreshLayout.finishRefresh(2000, true, false);
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded register in onCreateView; from here on, type-3 events no longer
        // reach this fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the row callback. The adapter reports the tapped child view and the order's id, its
     * pickup and drop-off coordinate strings, both addresses, its type and its state. The branch
     * is picked by the tapped view's id, and ids not listed do nothing.
     */
    private TuanOrder2Adapter.OnItemClickListener getOnItemClickListener(){
        return new TuanOrder2Adapter.OnItemClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClickListener(int position, View view,final String orderID,String qHJW,String sHJW,String quAdd,String shAdd,String type,String state) {
                switch (view.getId()) {
                    case R.id.llView: //跳转订单详情页
                        // The detail screen receives only the order id.
                        intent = new Intent(getActivity(), TuanOrderDetailActivity.class);
                        intent.putExtra("orderID", orderID);
                        startActivity(intent);
                        break;
                    case R.id.TvButton1: //拒单
                        judanGroupMe(orderID,position);
                        break;
                    case R.id.TvButton2: //接单
                        jiedanGroupMe(orderID,position);
                        break;
                    case R.id.TvButton3:
                        // Pickup is sent at once, with no confirm step and no distance check.
                        quDanOrder(orderID,position);
                        break;
                    case R.id.TvButton7:
                        StyledDialog.init(getActivity());
                        // Two-button confirm: the first button, labelled cancel, does nothing, and
                        // only the second, confirm, calls delOrderMe.
                        StyledDialog.buildIosAlert("", "\r是否删除订单?", new MyDialogListener() {
                            @Override
                            public void onFirst() {

                            }

                            @Override
                            public void onSecond() {
                                delOrderMe(orderID,position);
                            }
                        }).setBtnColor(R.color.mainColor2, R.color.mainColor1, 0).setBtnText("取消", "确定").show();
                        break;
                    case R.id.TvButton10:
                        // Same confirm-then-delete flow as TvButton7.
                        StyledDialog.init(getActivity());
                        StyledDialog.buildIosAlert("", "\r是否删除订单?", new MyDialogListener() {
                            @Override
                            public void onFirst() {

                            }

                            @Override
                            public void onSecond() {
                                delOrderMe(orderID,position);
                            }
                        }).setBtnColor(R.color.mainColor2, R.color.mainColor1, 0).setBtnText("取消", "确定").show();
                        break;
                    case R.id.TvButton6: //送达
                        // Delivery is allowed only when the point from session values sstringj and
                        // sstringw is closer to the drop-off than the limit DaKaMi. sHJW must hold
                        // two comma-separated numbers; its second part (latitude) is passed as lat2
                        // and its first (longitude) as lng2. A value with no comma throws
                        // ArrayIndexOutOfBoundsException, and a non-numeric part throws
                        // NumberFormatException, both inside this click handler.
                        String distanceKm = String.valueOf(GetDistance(Double.parseDouble(SPTool.getSessionValue("sstringw")), Double.parseDouble(SPTool.getSessionValue("sstringj")), Double.parseDouble(sHJW.split(",")[1]), Double.parseDouble(sHJW.split(",")[0])));
                        // distanceKm is the double's printed decimal text, and BigDecimal compares
                        // that exact value. DaKaMi must also parse as a decimal, or the
                        // constructor throws NumberFormatException. Example: 0.35 against a limit
                        // of 0.5 gives -1 and delivers; 0.5 against 0.5 gives 0 and shows the
                        // toast.
                        BigDecimal distance = new BigDecimal(distanceKm);   //送货距离
                        BigDecimal radius = new BigDecimal(SPTool.getSessionValue("DaKaMi"));     //规定距离
                        int comparison = distance.compareTo(radius);
                        Log.i(TAG, "onClick: 距离" + distanceKm + "对比" + comparison);
                        if (comparison < 0) {//送货
                            songDaoOrder(orderID,position);
                        } else {//提示不满足送货条件
                            ToastFactory.getToast(getActivity(), "您不在送货地址位置附近").show();
                        }
                        break;
                    case R.id.TvButton5:
                        // Only opens the transfer form; the request is sent from that dialog's
                        // confirm button.
                        ZhuanDanTan(orderID,position);
                        break;
                    case R.id.daohangView1:
                        // typeDao, lat, lng and jutiStrAdd are read only when a map option is
                        // tapped. The popup listeners are built once and reuse these fields, so
                        // they must be set before showMapPopup runs.
                        typeDao = "1";
                        // qHJW must hold two comma-separated parts; the first (longitude) goes to
                        // lng and the second (latitude) to lat.
                        lng = qHJW.split(",")[0];
                        lat = qHJW.split(",")[1];
                        jutiStrAdd = quAdd;
                        showMapPopup();
                        // Dimming comes after showMapPopup. If the popup was already open, its
                        // dismiss inside showMapPopup restores full brightness, and this call dims
                        // the window again.
                        lightoff();
                        break;
                    case R.id.daohangView2:
                        // Same as daohangView1 but for the drop-off: sHJW's longitude and
                        // latitude, the drop-off address, and typeDao 2.
                        typeDao = "2";
                        lng = sHJW.split(",")[0];
                        lat = sHJW.split(",")[1];
                        jutiStrAdd = shAdd;
                        showMapPopup();
                        lightoff();
                        break;

                }
            }
        };
    }

    /**
     * Converts degrees to radians; for example 180 gives π and 90 gives about 1.5708.
     */
    private static final double rad(double d)
    {
        return d * Math.PI / 180.0;
    }

    /**
     * 根据提供的经纬度，计算地球上两点间距离，单位km
     * @param lat1  第一点的纬度
     * @param lng1  第一点的经度
     * @param lat2  第二点的纬度
     * @param lng2  第二点的经度
     * @return 两点间距离（km）
     */
    public static double GetDistance(double lat1,double lng1,double lat2, double lng2)
    {
        // Haversine formula: a and b are the latitude and longitude differences in radians, and s
        // becomes the central angle between the points. Example: (0,0) to (1,0) gives a = 0.017453
        // and b = 0, so s = 2·asin(sin 0.0087266) = 0.017453 rad.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) + Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));
        // Scaling the angle by the radius gives kilometres: 0.017453 × 6378.137 ≈ 111.32 km for
        // one degree of latitude.
        s = s * EARTH_RADIUS;
        Log.e("s", "s=" + s);
        return   s;
    }

    /**
     * Shows the transfer form in a dialog that cannot be cancelled, so back and outside taps do
     * nothing. It closes through the cancel text, the close image or a successful zHuanDanMe call,
     * which is why mMyDialog is passed along.
     */
    private void ZhuanDanTan(String orderId,int position) {
        View centerView = this.getLayoutInflater().inflate(R.layout.dialog_goutong2, null);
        MyDialog mMyDialog = new MyDialog(getActivity(), 0, 0, centerView, R.style.DialogTheme2);
        mMyDialog.setCancelable(false);
        mMyDialog.show();
        ClearEditText clearEditText1 = centerView.findViewById(R.id.clearEditText1);
        ClearEditText clearEditText2 = centerView.findViewById(R.id.clearEditText2);
        centerView.findViewById(R.id.quxiaoTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();

            }
        });
        centerView.findViewById(R.id.guanImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
            }
        });
        centerView.findViewById(R.id.okID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed and checked in order, so an empty name is reported
                // before an empty job number. The request is sent only when both hold text.
                if (TextUtils.isEmpty(clearEditText1.getText().toString().trim())) {
                    ToastFactory.getToast(getActivity(), "转单人姓名不能为空").show();
                } else if (TextUtils.isEmpty(clearEditText2.getText().toString().trim())) {
                    ToastFactory.getToast(getActivity(), "转单人工号不能为空").show();
                } else {
                    zHuanDanMe(orderId,position,mMyDialog,clearEditText1.getText().toString().trim(),clearEditText2.getText().toString().trim());
                }
            }
        });

    }

    // Removes this order's row, wherever the row now stands in the list.
    private void removeOrder(String orderID) {
        // Rows are matched by id rather than by the tapped position because a refresh or another
        // removal can shift positions while a request is in flight. Only the first match is
        // removed, and with no match the list is unchanged; the caller's notify runs either way.
        for (int i = 0; i < allList.size(); i++) {
            if (orderID.equals(allList.get(i).getOrderId())) {
                allList.remove(i);
                return;
            }
        }
    }

    //退单
    private  void tuiOrderMe(String orderID,int position){
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);

        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "tuidan", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(), resultBean.getResultNote()).show();
                // Removes the order's row, then redraws the whole list. On failure nothing is
                // shown and the row stays.
                removeOrder(orderID);
                tuanOrder2Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //订单转单操作
    private void zHuanDanMe(String orderID,int position,MyDialog mMyDialog,String name,String jobNum){
        // Sends the trimmed name and job number from the form along with driverId and orderId.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        params.put("name", name);
        params.put("jobNum", jobNum);

        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "zhuandan", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(), resultBean.getResultNote()).show();
                mMyDialog.dismiss();
                // The dialog closes only on success, after the server's resultNote is shown, and
                // the transferred order's row is then dropped.
                removeOrder(orderID);
                tuanOrder2Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //订单送达操作
    private void songDaoOrder(String orderID,int position) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "songDaGroup", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(), resultBean.getResultNote()).show();
                removeOrder(orderID);
                tuanOrder2Adapter.notifyDataSetChanged();
                // This type-3 event also reaches this fragment's getEventmessage, so after the row
                // is removed the whole list reloads from page 1. Any other subscriber to
                // MessageEvent receives it as well.
                EventBus.getDefault().post(new MessageEvent(3,null,null,null,null,null,null,null,null));
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //订单取餐骑手操作
    private void quDanOrder(String orderID,int position) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "qudanGroup", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(), resultBean.getResultNote()).show();
                removeOrder(orderID);
                tuanOrder2Adapter.notifyDataSetChanged();
                // Same type-3 event as after delivery, so pickup also triggers a full reload of
                // this list.
                EventBus.getDefault().post(new MessageEvent(3,null,null,null,null,null,null,null,null));
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //订单接单操作
    private void jiedanGroupMe(String orderID,int position) {
        // Accepting posts to jiedanGroup. Unlike pickup and delivery it posts no MessageEvent, so
        // only the local row is removed and no reload follows.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "jiedanGroup", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(), resultBean.getResultNote()).show();
                removeOrder(orderID);
                tuanOrder2Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
    //订单拒单操作
    private void judanGroupMe(String orderID,int position) {
        // Rejecting follows the same steps as accepting, against judanGroup.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "judanGroup", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(), resultBean.getResultNote()).show();
                removeOrder(orderID);
                tuanOrder2Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
    //订单接单操作
    private void jieDan(String orderID,int position,String type) {
        // Differs from jiedanGroupMe by also sending a type value and posting to the jiedan
        // endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        params.put("type", type);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "jiedan", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(), resultBean.getResultNote()).show();
                removeOrder(orderID);
                tuanOrder2Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
    //订单删除操作
    private void delOrderMe(String orderId,int position) {
        // Reached only from the confirm button of the TvButton7 or TvButton10 dialog; the row is
        // removed only on success.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderId);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "删除订单", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(), resultBean.getResultNote()).show();
                removeOrder(orderId);
                tuanOrder2Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //获取订单列表
    private void getDataList(String pageNO, String pageSize, String type) {
        Log.e(TAG, "getDataList:  http 请求的类型是 " + type);
        // Page number and size are sent as strings. Both callers pass page size 10 and type 2.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("nowPage", pageNO);
        params.put("pageCount", pageSize);
        params.put("type", type);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "driverGroupOrderList", params, new SpotsCallBack<TuanOrderBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, TuanOrderBean resultBean) {
                // The refresh header closes first, whatever the body holds. A null dataList leaves
                // the list, the visibility and totalPage unchanged.
                smartRefreshLayout.finishRefresh();
                if (resultBean.getDataList() != null) {
                    totalPage = resultBean.getTotalPage();
                    // An empty first page switches to the empty view; an empty later page adds
                    // nothing.
                    if (resultBean.getDataList().size() == 0 && nowPageIndex == 1) {
                        recyclerView.setVisibility(View.GONE);
                        noDataLinView.setVisibility(View.VISIBLE);
                    } else {
                        // Page 1 replaces the list, dropping any rows added since the refresh
                        // cleared it, while later pages append. Example: page 2 with 10 items
                        // grows a 10-row list to 20.
                        if (nowPageIndex == 1){
                            allList.clear();
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataLinView.setVisibility(View.GONE);
                        allList.addAll(resultBean.getDataList());
                        tuanOrder2Adapter.notifyDataSetChanged();
                        // The request type is handed to the adapter after each non-empty page.
                        tuanOrder2Adapter.getType(type);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A failed load-more is rolled back so the next pull asks for the same page again,
                // and page 1 stays at 1. Example: a failure on page 3 sets nowPageIndex back to 2.
                smartRefreshLayout.finishRefresh();
                if (nowPageIndex > 1) {
                    nowPageIndex--;
                }
            }
        });
    }

    /**
     * Sets the activity window's alpha to 0.3 while the map popup is open.
     */
    private void lightoff() {//灯灭
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Restores alpha 1. It runs from the dismiss listener and again after each explicit dismiss,
     * and running it twice only sets the same value.
     */
    private void lighton() {//灯亮
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    //android应用（负责导航的）跳转到相应的app指定页
    private void showMapPopup() {
        // Built only on the first call; later calls reuse the window, its view, listeners and
        // animation. The map buttons therefore read whatever values the click handler last put in
        // the shared fields.
        if (mapPopupWindow == null) {
            mapPopupView = View.inflate(getActivity(), R.layout.pop_layout_dao_layout, null);
            TextView tv1Click = mapPopupView.findViewById(R.id.tv1);
            TextView tv2Click = mapPopupView.findViewById(R.id.tv2);
            TextView tv3Click = mapPopupView.findViewById(R.id.tv3);
            mapPopupWindow = new PopupWindow(mapPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置窗口隐藏时的监听事件
            mapPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();//开灯
                }
            });

            //高德地图导航
            tv1Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // gaoDe takes (lng, lat), so the field lng is sent as dlon and the field lat
                    // as dlat. Both cases make the same call; a typeDao other than "1" or "2"
                    // opens nothing but still closes the popup.
                    switch (typeDao) {
                        case "1":
                            //调用高德地图
                            gaoDe(getActivity(),lng,lat,jutiStrAdd);
                            break;
                        case "2":
                            //调用高德地图
                            gaoDe(getActivity(),lng,lat,jutiStrAdd);
                            break;
                    }
                    mapPopupWindow.dismiss();
                    lighton();//开灯
                }
            });
            //百度地图导航
            tv2Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //百度经纬度坐标系
                    switch (typeDao) {
                        case "1":
                            // Both branches are identical. gcj02_To_Bd09 receives (lat, lng), and
                            // index 0 of its result goes on as lat and index 1 as lng. An empty or
                            // non-numeric lat or lng throws NumberFormatException here.
                            double[] doublesLanLng1 = LngLonUtilCui.gcj02_To_Bd09(Double.parseDouble(lat),Double.parseDouble(lng));
                            //打开百度地图
                            goToBaiduActivity(getActivity(),jutiStrAdd,String.valueOf(doublesLanLng1[0]),String.valueOf(doublesLanLng1[1]));
                            break;
                        case "2":
                            double[] doublesLanLng = LngLonUtilCui.gcj02_To_Bd09(Double.parseDouble(lat),Double.parseDouble(lng));
                            //打开百度地图
                            goToBaiduActivity(getActivity(),jutiStrAdd,String.valueOf(doublesLanLng[0]),String.valueOf(doublesLanLng[1]));
                            break;
                    }
                    mapPopupWindow.dismiss();
                    lighton();//开灯
                }
            });
            //腾讯地图导航
            tv3Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // gotoTengxun takes (adr, lng, lat), so tocoord is built as the field lat
                    // first and the field lng second.
                    switch (typeDao) {
                        case "1":
                            //打开腾讯地图
                            gotoTengxun(getActivity(),jutiStrAdd,lng,lat);
                            break;
                        case "2":
                            //打开腾讯地图
                            gotoTengxun(getActivity(),jutiStrAdd,lng,lat);
                            break;
                    }
                    mapPopupWindow.dismiss();
                    lighton();//开灯
                }
            });
            //设置背景
            mapPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            //设置可获取焦点
            mapPopupWindow.setFocusable(true);
            //设置外部可点击
            mapPopupWindow.setOutsideTouchable(true);
            //动画效果 从底部弹起
            mapPopupAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            // The animation built above moves the content from one parent height below its place
            // up to its place, speeding up over 200 ms. It is started on the view after every
            // show.
            mapPopupAnimation.setInterpolator(new AccelerateInterpolator());
            mapPopupAnimation.setDuration(200);
            mapPopupView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {//取消导航列表
                @Override
                public void onClick(View v) {
                    mapPopupWindow.dismiss();
                    lighton();//开灯
                }
            });
            //关闭导航列表
            mapPopupView.findViewById(R.id.cancelImage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mapPopupWindow.dismiss();
                    lighton();//开灯
                }
            });
        }
        // A popup that is still showing is closed first, and its dismiss listener restores
        // brightness before the caller dims the window again.
        if (mapPopupWindow.isShowing()) {
            mapPopupWindow.dismiss();
            lighton();//开灯
        }
        // The activity's R.id.setting view supplies the window token; bottom-centre gravity with
        // zero offsets places the full-width popup at the bottom of the screen.
        mapPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.setting), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mapPopupView.startAnimation(mapPopupAnimation);
    }

    /**
     * 打开腾讯地图
     *
     * @param mContext 上下文
     * @param adr      目的地地址
     * @param lng      经度
     * @param lat      纬度
     */
    private static void gotoTengxun(Context mContext, String adr, String lng, String lat) {
        // Checks the package first; if it is missing, shows a toast and opens the store page
        // instead. Empty coordinates become 0 and non-numeric ones throw NumberFormatException.
        // Only the address is URL-encoded; tocoord is printed as the parsed latitude, then
        // longitude, and the start fields stay empty.
        boolean isInstall = isAvilible(mContext, "com.tencent.map");
        if (isInstall) {
            double toLat = 0, toLng = 0;
            if (!TextUtils.isEmpty(lat)) {
                toLat = Double.parseDouble(lat);
            }
            if (!TextUtils.isEmpty(lng)) {
                toLng = Double.parseDouble(lng);
            }
            Intent naviIntent = new Intent("android.intent.action.VIEW",
                    Uri
                            .parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to="
                                    + Uri.encode(adr) + "&tocoord=" + toLat + "," + toLng
                                    + "&policy=0&referer=appName"));
            mContext.startActivity(naviIntent);
        } else {
            ToastFactory.getToast(mContext, "您尚未安装腾讯地图").show();
            Uri uri = Uri.parse("market://details?id=com.tencent.map");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }

    private static void goToBaiduActivity(Context context,String adr,String lat, String lng) {
        // Same install check and store fallback as gotoTengxun. The caller has already converted
        // lat and lng, and empty values become 0 here.
        boolean hasInstalledMap = isAvilible(context, "com.baidu.BaiduMap");
        if (hasInstalledMap) {
            //坐标处理
            double toLng = 0, toLat = 0;
            if (!TextUtils.isEmpty(lat)) {
                toLat = Double.parseDouble(lat);
            }
            if (!TextUtils.isEmpty(lng)) {
                toLng = Double.parseDouble(lng);
            }
            // The route is requested to the destination's BD-09 coordinates, shown under its name,
            // starting from the device's current location.
            String uri = "baidumap://map/direction?origin=我的位置&destination=latlng:" + toLat + "," + toLng + "|name:" + Uri.encode(adr) + "&mode=driving&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(uri));
            context.startActivity(intent);
        } else {
            ToastFactory.getToast(context, "您尚未安装百度地图").show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * 打开高德地图
     *
     * @param mContext 上下文
     * @param lng      经度
     * @param lat      纬度
     * @param adr      目的地地址
     */
    private static void gaoDe(Context mContext, String lng, String lat, String adr) {
        boolean isInstall = isAvilible(mContext, "com.autonavi.minimap");
        if (isInstall) {
            try {
                // lat and lng are inserted as given, without parsing, and only the address is
                // encoded; the start fields are left empty. Any exception while building or
                // starting the intent is caught and only printed, so that failure opens nothing.
                String url = "amapuri://route/plan/?sid=BGVIS1&slat=&slon=&sname=&did=&dlat=" +
                        lat + "&dlon=" + lng + "&dname=" + Uri.encode(adr) + "&dev=0&t=0";
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                mContext.startActivity(intent);//打开高德地图

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//未安装
            Toast.makeText(mContext, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            //手机搜索应用市场
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 已安装返回true
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Collects every installed package name and then checks membership, so a null list
            // returns false. Example: with com.tencent.map installed, isAvilible(context,
            // "com.tencent.map") returns true.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }
}
