/*
 * Shows the rider's group orders as a paged, pull-to-refresh list and runs the per-order actions
 * chosen on each row. Each refresh or load-more calls getDataList, which fills allList, the list
 * the adapter also holds. Row clicks go through getOnItemClickListener to one server action per
 * button; on success each action drops the row by order id with removeOrder. The pickup and
 * delivery actions also post a type-3 MessageEvent, which makes getEventmessage reload the list.
 * The navigation buttons store the target's coordinates in fields, then open one shared popup
 * whose buttons hand those fields to an external map app.
 */
package com.lx.waimaiqishou.neworder;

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

public class TuanOrder2Fragment extends Fragment {

    private static final String TAG = "Order2Fragment";
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout noDataLinView;
    private TuanOrder2Adapter tuanOrder2Adapter;
    /**
     * The adapter holds this same list instance, so every change here must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    private List<TuanOrderBean.DataListBean> allList;
    /**
     * One-based number of the last page requested. Load-more moves it up, a refresh resets it to
     * 1, and a failed request moves it back.
     */
    private int nowPageIndex = 1;
    /**
     * Page count reported by the server for the last successful response. Load-more only requests
     * a further page while nowPageIndex is below it.
     */
    private int totalPage = 1;

    public static Fragment newInstance() {
        return new TuanOrder2Fragment();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.POSTING)
    public void getEventmessage(MessageEvent messageEvent) {
        // Any subscriber posting type 3 causes a full reload from page 1 through the refresh
        // listener. This includes this fragment's own pickup and delivery callbacks, which post on
        // the main thread. POSTING mode runs this on the poster's thread.
        if (messageEvent.getMessageType() == 3) {
            smartRefreshLayout.autoRefresh();
            Log.e(TAG, "getEventmessage: http 收到消息更新页面");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The refresh is posted 100 ms later on the calling thread's looper. It relies on
        // smartRefreshLayout having been assigned by onCreateView by the time it runs.
        if (isVisibleToUser) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    smartRefreshLayout.autoRefresh();
                }
            }, 100);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container. container must be non-null,
        // because its context is used.
        View view = View.inflate(container.getContext(), R.layout.order_fragment_layout, null);
        // EventBus throws if the same subscriber registers twice, so the check lets onCreateView
        // run again on the same instance, for example when the view is rebuilt.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        noDataLinView = view.findViewById(R.id.noDataLinView);
        // Starts the first load. The data request itself happens in the onRefresh listener set
        // below.
        smartRefreshLayout.autoRefresh();
        allList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tuanOrder2Adapter = new TuanOrder2Adapter(getActivity(), allList);
        recyclerView.setAdapter(tuanOrder2Adapter);
        tuanOrder2Adapter.setOnItemClickListener(getOnItemClickListener());

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The rows are cleared and the page index reset before the request, so page 1
                // always rebuilds the list from empty. Every request asks for 10 rows of type "1".
                allList.clear();
                tuanOrder2Adapter.notifyDataSetChanged();
                nowPageIndex = 1;
                getDataList(nowPageIndex + "", "10","1");
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With nowPageIndex 2 and totalPage 3, page 3 is requested. Once nowPageIndex
                // reaches 3, no request is sent and only the loading indicators are closed.
                if (nowPageIndex < totalPage) {
                    nowPageIndex++;
                    getDataList(nowPageIndex + "", "10","1");
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    // Closes the load-more indicator as soon as the request is issued. getDataList
                    // does not close it when the response arrives.
                    smartRefreshLayout.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // Ends the refresh indicator after a 2000 ms delay. The indicator is marked
                    // successful, but the list is not marked as having no more data.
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
        // Pairs with the register call in onCreateView. Because this happens in onDestroy rather
        // than onDestroyView, events can still arrive while the view is being rebuilt.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches on the id of the tapped child view. Most actions receive both orderId and
     * position, but on success they find the row again by orderId, so an earlier removal that
     * shifted positions does not hit the wrong row. Ids not listed do nothing.
     */
    private TuanOrder2Adapter.OnItemClickListener getOnItemClickListener() {
        return new TuanOrder2Adapter.OnItemClickListener() {
            @Override
            public void onClickListener(int position, View view, String orderId, String quJW, String songJW, String quAdd, String songAdd, String type, String state) {
                switch (view.getId()){
                    case R.id.TvButton1://拒单
                        judanGroupMe(orderId,position);
                        break;
                    case R.id.TvButton2://接单
                        jiedanGroupMe(orderId,position);
                        break;
                    case R.id.TvButton3://取单
                        quDanOrder(orderId,position);
                        break;
                    case R.id.TvButton5://转单
                        ZhuanDanTan(orderId,position);
                        break;
                    case R.id.daohangView1://取货点导航
                        // typeDao records which point was chosen, "1" for pickup and "2" for
                        // delivery. The popup buttons switch on it, so it must be set before
                        // showMapPopup. lightoff runs after showMapPopup so the dimming survives
                        // the lighton that showMapPopup triggers when it re-shows an open popup.
                        typeDao = "1";
                        // The coordinate strings must contain a comma, with the part before it
                        // (the longitude) stored as lng and the part after it as lat. A value
                        // without a comma throws here.
                        lng = quJW.split(",")[0];
                        lat = quJW.split(",")[1];
                        jutiStrAdd = quAdd;
                        showMapPopup();
                        lightoff();
                        break;
                    case R.id.daohangView2://送货点导航
                        typeDao = "2";
                        lng = songJW.split(",")[0];
                        lat = songJW.split(",")[1];
                        jutiStrAdd = songAdd;
                        showMapPopup();
                        lightoff();
                        break;
                    case R.id.llView://整个布局
                        // Opens the order detail screen, passing the order id under the key
                        // "orderID".
                        intent = new Intent(getActivity(), TuanOrderDetailActivity.class);
                        intent.putExtra("orderID", orderId);
                        startActivity(intent);
                        break;
                    case R.id.TvButton10:
                    case R.id.TvButton7:
                        // The buttons read "取消" then "确定". Only the second one, onSecond, sends
                        // the delete request; the first just closes the alert.
                        StyledDialog.init(getActivity());
                        StyledDialog.buildIosAlert("", "\r是否删除订单?", new MyDialogListener() {

                            @Override
                            public void onFirst() {

                            }

                            @Override
                            public void onSecond() {
                                delOrderMe(orderId,position);
                            }
                        }).setBtnColor(R.color.mainColor2, R.color.mainColor1,0).setBtnText("取消", "确定").show();
                        break;
                    case R.id.TvButton6://送达
                        // The rider's stored position and the delivery point go through
                        // GetDistance, so distanceKm is in kilometres and DaKaMi is compared in that
                        // same unit. Both session values and both halves of songJW must be numeric
                        // strings, or parsing throws before any request is sent.
                        String distanceKm = String.valueOf(GetDistance(Double.parseDouble(SPTool.getSessionValue("sstringw")), Double.parseDouble(SPTool.getSessionValue("sstringj")),
                                Double.parseDouble(songJW.split(",")[1]), Double.parseDouble(songJW.split(",")[0])));
                        BigDecimal distance = new BigDecimal(distanceKm);
                        BigDecimal radius = new BigDecimal(SPTool.getSessionValue("DaKaMi"));
                        int comparison = distance.compareTo(radius);
                        Log.i(TAG, "onClick: 距离" + distanceKm + "对比" + comparison);
                        // Delivery is allowed only when the distance is strictly below the limit.
                        // With distanceKm 0.35 and DaKaMi 0.5, compareTo returns -1 and songDaoOrder
                        // runs; a distance of exactly 0.5 is refused.
                        if (comparison < 0) {
                            songDaoOrder(orderId,position);
                        } else {
                            ToastFactory.getToast(getActivity(), "您不在送货地址位置附近").show();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Radius in kilometres, so every result of GetDistance is in kilometres.
     */
    private static double EARTH_RADIUS = 6378.137;//地球半径（千米）

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    //根据两个位置的经纬度，来计算两地的距离（单位：千米）
    public static double GetDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        Log.e("s", "s=" + s);
        return s;
    }

    //转单弹窗
    private void ZhuanDanTan(String orderId, int position) {
        // The dialog cannot be cancelled by back or outside touch. It closes through the cancel
        // text, the close image, or zHuanDanMe after a successful transfer.
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_goutong2, null);
        final MyDialog mMyDialog = new MyDialog(getActivity(), 0, 0, dialogView, R.style.DialogTheme2);
        mMyDialog.setCancelable(false);
        mMyDialog.show();

        final ClearEditText clearEditText1 = dialogView.findViewById(R.id.clearEditText1);
        final ClearEditText clearEditText2 = dialogView.findViewById(R.id.clearEditText2);

        dialogView.findViewById(R.id.quxiaoTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.guanImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.okID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are checked after trimming. The first empty one shows a toast and
                // leaves the dialog open. The trimmed values are what is sent.
                if (TextUtils.isEmpty(clearEditText1.getText().toString().trim())) {
                    ToastFactory.getToast(getActivity(), "转单人姓名不能为空").show();
                    return;
                }
                if (TextUtils.isEmpty(clearEditText2.getText().toString().trim())) {
                    ToastFactory.getToast(getActivity(), "转单人工号不能为空").show();
                    return;
                }
                zHuanDanMe(orderId,position,mMyDialog,clearEditText1.getText().toString().trim(),clearEditText2.getText().toString().trim());
            }
        });
    }

    // Removes this order's row, wherever the row now stands in the list.
    private void removeOrder(String orderID) {
        // Scans from the front and removes only the first row whose order id equals orderID. If no
        // row matches, the list is left as it was, so a row already removed by a reload is not a
        // problem. A null orderID throws as soon as the list is non-empty.
        for (int i = 0; i < allList.size(); i++) {
            if (orderID.equals(allList.get(i).getOrderId())) {
                allList.remove(i);
                return;
            }
        }
    }

    //退单
    private void tuiOrderMe(String orderId, int position) {
        // Sends driverId, taken from the session value "uid", and the order id to "tuidan". On
        // success it shows the server's note and drops the row. onError does nothing, so a failed
        // request leaves the list unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderId);
        OkHttpHelper.getInstance().post(getActivity(),
                NetClass.BASE_URL + "tuidan",
                params,
                new SpotsCallBack<PhoneStateBean>(getActivity()) {
                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {
                        ToastFactory.getToast(getActivity(),resultBean.getResultNote()).show();
                        removeOrder(orderId);
                        tuanOrder2Adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    //送达
    private void songDaoOrder(String orderId, int position) {
        // Reached only after the distance check in the click handler. Like the other actions, it
        // sends driverId and orderId and acts only on success.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderId);
        OkHttpHelper.getInstance().post(getActivity(),
                NetClass.BASE_URL + "songDaGroup",
                params,
                new SpotsCallBack<PhoneStateBean>(getActivity()) {
                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {
                        ToastFactory.getToast(getActivity(),resultBean.getResultNote()).show();
                        // Once the request reports success, the order's row is removed. Errors are
                        // ignored and the row stays.
                        removeOrder(orderId);
                        tuanOrder2Adapter.notifyDataSetChanged();
                        // This event reaches getEventmessage here and in every other registered
                        // subscriber, so after the local removal the list is also reloaded from
                        // page 1.
                        EventBus.getDefault().post(new MessageEvent(3, null, null, null, null, null, null, null, null));
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    //取单
    private void quDanOrder(String orderId,int position) {
        // Pickup request to "qudanGroup". On success the row is removed, then a type-3 event
        // triggers the same reload as after delivery.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderId);
        OkHttpHelper.getInstance().post(getActivity(),
                NetClass.BASE_URL + "qudanGroup",
                params,
                new SpotsCallBack<PhoneStateBean>(getActivity()) {
                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {
                        ToastFactory.getToast(getActivity(),resultBean.getResultNote()).show();
                        removeOrder(orderId);
                        tuanOrder2Adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new MessageEvent(3, null, null, null, null, null, null, null, null));
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    //接单
    private void jiedanGroupMe(String orderId, int position) {
        // Accept request to "jiedanGroup". Unlike pickup and delivery, no event is posted
        // afterwards; only this list loses the row.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderId);
        OkHttpHelper.getInstance().post(getActivity(),
                NetClass.BASE_URL + "jiedanGroup",
                params,
                new SpotsCallBack<PhoneStateBean>(getActivity()) {
                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {
                        ToastFactory.getToast(getActivity(),resultBean.getResultNote()).show();
                        removeOrder(orderId);
                        tuanOrder2Adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    //拒单
    private void judanGroupMe(String orderId, int position) {
        // Reject request to "judanGroup". It drops the row on success and posts no event.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderId);
        OkHttpHelper.getInstance().post(getActivity(),
                NetClass.BASE_URL + "judanGroup",
                params,
                new SpotsCallBack<PhoneStateBean>(getActivity()) {
                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {
                        ToastFactory.getToast(getActivity(),resultBean.getResultNote()).show();
                        removeOrder(orderId);
                        tuanOrder2Adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    //转单
    private void zHuanDanMe(String orderId, int position, MyDialog mMyDialog, String name, String jobNum) {
        // Adds the transfer target's name and job number, taken from the dialog, to the usual
        // driverId and orderId.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderId);
        params.put("name", name);
        params.put("jobNum", jobNum);
        OkHttpHelper.getInstance().post(getActivity(),
                NetClass.BASE_URL + "zhuandan",
                params,
                new SpotsCallBack<PhoneStateBean>(getActivity()) {
                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {
                        ToastFactory.getToast(getActivity(),resultBean.getResultNote()).show();
                        // The dialog closes only on success. After an error it stays open with the
                        // entered values, so the rider can try again.
                        mMyDialog.dismiss();
                        removeOrder(orderId);
                        tuanOrder2Adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    //接单
    private void jieDan(String orderId, int position, String type) {
        // Same pattern as the other actions, but the request goes to "jiedan" and also carries a
        // type value chosen by the caller.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderId);
        params.put("type", type);
        OkHttpHelper.getInstance().post(getActivity(),
                NetClass.BASE_URL + "jiedan",
                params,
                new SpotsCallBack<PhoneStateBean>(getActivity()) {
                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {
                        ToastFactory.getToast(getActivity(),resultBean.getResultNote()).show();
                        removeOrder(orderId);
                        tuanOrder2Adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    //删除订单
    private void delOrderMe(String orderId, int position) {
        // Called from the confirmation alert. On success it drops the row like the other actions.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderId);
        OkHttpHelper.getInstance().post(getActivity(),
                NetClass.BASE_URL + "删除订单",
                params,
                new SpotsCallBack<PhoneStateBean>(getActivity()) {
                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {
                        ToastFactory.getToast(getActivity(),resultBean.getResultNote()).show();
                        removeOrder(orderId);
                        tuanOrder2Adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    //请求订单列表
    private void getDataList(String nowPage, String pageCount,String type) {
        // The request asks for page nowPage with pageCount rows of the given type, for the driver
        // stored under the session key "uid". The response handling below uses the field
        // nowPageIndex as it stands when the response arrives, not the nowPage string that was
        // sent.
        Log.e(TAG, "getDataList:  http 请求的类型是 "+type );
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("nowPage", nowPage);
        params.put("pageCount", pageCount);
        params.put("type", type);
        OkHttpHelper.getInstance().post(getActivity(),
                NetClass.BASE_URL + "driverGroupOrderList",
                params,
                new SpotsCallBack<TuanOrderBean>(getActivity()) {
                    @Override
                    public void onSuccess(Response response, TuanOrderBean resultBean) {
                        // The refresh indicator is closed on every successful response, whatever
                        // it contains.
                        smartRefreshLayout.finishRefresh();
                        if (resultBean.getDataList() != null) {
                            totalPage = resultBean.getTotalPage();
                            // An empty first page replaces the list with the no-data view; an empty
                            // later page adds nothing. A null dataList leaves both the list and
                            // totalPage unchanged.
                            if (resultBean.getDataList().size() == 0 && nowPageIndex == 1) {
                                recyclerView.setVisibility(View.GONE);
                                noDataLinView.setVisibility(View.VISIBLE);
                            } else {
                                // Clearing again on page 1 means a first page always replaces the
                                // list. Without it, two overlapping refreshes would each append
                                // their rows and show every order twice.
                                if (nowPageIndex == 1) {
                                    allList.clear();
                                }
                                recyclerView.setVisibility(View.VISIBLE);
                                noDataLinView.setVisibility(View.GONE);
                                allList.addAll(resultBean.getDataList());

                                tuanOrder2Adapter.notifyDataSetChanged();
                                // The adapter is given the request type only after the rows are
                                // updated, and only when rows were received.
                                tuanOrder2Adapter.getType(type);
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        // On failure the page index steps back, so the next load-more asks for the
                        // same page again. For example, if page 3 fails, nowPageIndex returns to 2
                        // and the next load-more requests 3.
                        smartRefreshLayout.finishRefresh();
                        if (nowPageIndex > 1) {
                            nowPageIndex--;
                        }
                    }
                });


    }

    private int positionItem;
    private Intent intent;
//--------------------------------导航----------------------------------------------

    private PopupWindow mapPopupWindow;
    /**
     * Slide-in animation built with the popup and replayed each time the popup is shown.
     */
    private TranslateAnimation mapPopupAnimation;
    private View mapPopupView;
    /**
     * The coordinate strings are copied from the tapped row just before the popup opens. The
     * popup's listeners read these fields when clicked, so one popup built once always uses the
     * latest target.
     */
    private String lng = "";
    private String lat = "";
    private String typeDao;//取送
    private String jutiStrAdd = "";//导航

    private void lightoff() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to 30% opacity while the popup is up. lighton restores it
        // to full opacity.
        lp.alpha = 0.3f;
        getActivity().getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    private void showMapPopup() {
        // The popup is built only on first use. Later calls reuse the same window, listeners and
        // animation.
        if (mapPopupWindow == null) {
            mapPopupView = View.inflate(getActivity(), R.layout.pop_layout_dao_layout, null);
            TextView tv1Click = mapPopupView.findViewById(R.id.tv1);
            TextView tv2Click = mapPopupView.findViewById(R.id.tv2);
            TextView tv3Click = mapPopupView.findViewById(R.id.tv3);

            mapPopupWindow = new PopupWindow(mapPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Any dismissal, including a touch outside or the back key, restores full window
            // opacity through this listener.
            mapPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();
                }
            });

            tv1Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both cases pass the stored strings unchanged, longitude first. Any other
                    // typeDao opens nothing, but the popup still closes.
                    switch (typeDao) {
                        case "1":
                            gaoDe(getActivity(), lng, lat, jutiStrAdd);
                            break;
                        case "2":
                            gaoDe(getActivity(), lng, lat, jutiStrAdd);
                            break;
                    }
                    mapPopupWindow.dismiss();
                    lighton();
                }
            });
            tv2Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double[] doublesLanLng;
                    switch (typeDao) {
                        case "1":
                            // Before opening the Baidu app, the stored strings are parsed and
                            // passed through LngLonUtilCui.gcj02_To_Bd09 with latitude first. The
                            // first element of the result goes in as latitude and the second as
                            // longitude. A non-numeric string throws here.
                            doublesLanLng = LngLonUtilCui.gcj02_To_Bd09(Double.parseDouble(lat), Double.parseDouble(lng));
                            goToBaiduActivity(getActivity(), jutiStrAdd, String.valueOf(doublesLanLng[0]), String.valueOf(doublesLanLng[1]));
                            break;
                        case "2":
                            doublesLanLng = LngLonUtilCui.gcj02_To_Bd09(Double.parseDouble(lat), Double.parseDouble(lng));
                            goToBaiduActivity(getActivity(), jutiStrAdd, String.valueOf(doublesLanLng[0]), String.valueOf(doublesLanLng[1]));
                            break;
                    }
                    mapPopupWindow.dismiss();
                    lighton();
                }
            });
            tv3Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (typeDao) {
                        case "1":
                            // The stored strings are handed over unchanged. gotoTengxun takes
                            // longitude before latitude and writes them into the URI in the
                            // reverse order.
                            gotoTengxun(getActivity(), jutiStrAdd, lng, lat);
                            break;
                        case "2":
                            gotoTengxun(getActivity(), jutiStrAdd, lng, lat);
                            break;
                    }
                    mapPopupWindow.dismiss();
                    lighton();
                }
            });

            // The popup gets a background and is made focusable and outside-touchable, so taps
            // outside it and the back key dismiss it.
            mapPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mapPopupWindow.setFocusable(true);
            mapPopupWindow.setOutsideTouchable(true);

            // Slides the content up from one parent-height below its final place to its final
            // place over 200 ms, speeding up as it goes.
            mapPopupAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0.0f);
            mapPopupAnimation.setInterpolator(new AccelerateInterpolator());
            mapPopupAnimation.setDuration(200);


            mapPopupView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mapPopupWindow.dismiss();
                    lighton();
                }
            });

            mapPopupView.findViewById(R.id.cancelImage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mapPopupWindow.dismiss();
                    lighton();
                }
            });
        }
        // If the popup is already open, it is closed and then shown again so the slide animation
        // restarts. The dismissal restores full opacity, which the caller dims again afterwards.
        if (mapPopupWindow.isShowing()) {
            mapPopupWindow.dismiss();
            lighton();
        }
        // Anchored at the bottom centre through the view with id setting in the hosting activity,
        // which must contain that view.
        mapPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.setting), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mapPopupView.startAnimation(mapPopupAnimation);

    }

    /**
     * 腾讯导航
     *
     * @param context
     * @param quAddressStr 目的地名称
     * @param lonStr       目的地坐标（写在 tocoord 的后一位）
     * @param latStr       目的地坐标（写在 tocoord 的前一位）
     */
    private static void gotoTengxun(Context context, String quAddressStr, String lonStr, String latStr) {
        // If the app is missing, a toast is shown and the store page for that package is opened
        // instead. Blank coordinate strings become 0. With latStr "39.9" and lonStr "116.4",
        // tocoord becomes "39.9,116.4".
        boolean isInstall = isAvilible(context, "com.tencent.map");
        if (isInstall) {
            double lat = 0;
            double lon = 0;
            if (!TextUtils.isEmpty(latStr)) {
                lat = Double.parseDouble(latStr);
            }
            if (!TextUtils.isEmpty(lonStr)) {
                lon = Double.parseDouble(lonStr);
            }
            // The destination name is URI-encoded so spaces and non-ASCII characters survive in
            // the query string.
            Intent naviIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to=" + Uri.encode(quAddressStr) + "&tocoord=" + lat + "," + lon + "&policy=0&referer=appName"));
            context.startActivity(naviIntent);
        } else {
            ToastFactory.getToast(context, "您尚未安装腾讯地图").show();
            Uri uri = Uri.parse("market://details?id=com.tencent.map");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    /**
     * 前往百度地图，按目的地坐标规划路线
     *
     * @param context
     * @param quAddressStr 目的地名称
     * @param latStr
     * @param lonStr
     */
    private static void goToBaiduActivity(Context context, String quAddressStr, String latStr, String lonStr) {
        // Blank coordinates become 0, as in gotoTengxun. The route request below is sent only when
        // the Baidu package is installed; otherwise the store page opens.
        boolean isInstall = isAvilible(context, "com.baidu.BaiduMap");
        if (isInstall) {
            double lat = 0;
            double lon = 0;
            if (!TextUtils.isEmpty(latStr)) {
                lat = Double.parseDouble(latStr);
            }
            if (!TextUtils.isEmpty(lonStr)) {
                lon = Double.parseDouble(lonStr);
            }
            // Baidu plans the route from the current location to the destination's BD-09
            // coordinates, shown under its name.
            String s = "baidumap://map/direction?origin=我的位置&destination=latlng:" + lat + "," + lon + "|name:" + Uri.encode(quAddressStr) +
                    "&mode=driving&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            Intent naviIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
            context.startActivity(naviIntent);
        } else {
            ToastFactory.getToast(context, "您尚未安装百度地图").show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    /**
     * 高德地图
     *
     * @param mContext
     * @param lng      写入 dlon
     * @param lat      写入 dlat
     * @param adr      名称
     */
    private static void gaoDe(Context mContext, String lng, String lat, String adr) {
        // Here the coordinate strings go into dlat and dlon without being parsed, so blank values
        // stay blank. Any exception while starting the app is caught and printed rather than
        // thrown.
        boolean isInstall = isAvilible(mContext, "com.autonavi.minimap");
        if (isInstall) {
            try {
                String url = "amapuri://route/plan/?sid=BGVIS1&slat=&slon=&sname=&did=&dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode(adr) + "&dev=0&t=0";

                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Here the message uses the platform Toast directly, shown for the long duration,
            // instead of ToastFactory.
            Toast.makeText(mContext, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(it);
        }
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName：应用包名
     * @return
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Copies every installed package name into a list and then checks it for packageName.
            // An empty or null package list yields false. On Android 11 and later, the installed
            // list holds only packages visible to this app.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

}
