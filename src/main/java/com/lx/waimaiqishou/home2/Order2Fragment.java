/*
 * Shows a paged list of orders fetched from the driverOrderList endpoint for the session's uid,
 * and maps each row button to a server action or to another screen. Pull-to-refresh resets
 * nowPageIndex to 1, and load-more asks for the next page until totalPage is reached.
 * getDataList's callback fills allList, which Home2Adapter displays. After a successful action,
 * the row is removed by order id. The pickup and delivery actions also post a type-3 MessageEvent,
 * which getEventmessage (registered here too) turns into another refresh. The two navigation
 * buttons store a destination in lng, lat, jutiStrAdd and typeDao, then open a bottom popup whose
 * buttons hand that destination to a map app or to its market page.
 */
package com.lx.waimaiqishou.home2;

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
import com.lx.waimaiqishou.activity.JuJueActivity;
import com.lx.waimaiqishou.activity.OrderDetailActivity;
import com.lx.waimaiqishou.adapter.Home2Adapter;
import com.lx.waimaiqishou.bean.OrderListBean;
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

public class Order2Fragment extends Fragment {

    private SmartRefreshLayout smartRefreshLayout;

    private RecyclerView recyclerView;

    /**
     * The list handed to home2Adapter; the refresh listener, getDataList and removeOrder change
     * it, and each change is followed by notifyDataSetChanged.
     */
    private List<OrderListBean.DataListBean> allList;

    private Home2Adapter home2Adapter;

    /**
     * One-based page last requested. onRefresh sets it to 1 and onLoadMore increments it before
     * the request. A failed request for a page above 1 steps it back.
     */
    private int nowPageIndex = 1;

    /**
     * Page count from the last successful list response with a non-null dataList; while it is
     * still 1, load-more never requests page 2.
     */
    private int totalPage = 1;

    private LinearLayout noDataLinView;

    private int positionItem;

    private Intent intent;
    /**
     * Which navigation button opened the map popup: "1" for daohangView1 (the qJWD point), "2" for
     * daohangView2 (the sJWD point). The popup's button handlers switch on it.
     */
    private String typeDao;
    private static final String TAG = "Order2Fragment";
    public static Fragment newInstance() {
        return new Order2Fragment();
    }

    // 收到消息类型3时刷新此页面
    @Subscribe(sticky = false, threadMode = ThreadMode.POSTING)
    public void getEventmessage(MessageEvent event) {
        // With ThreadMode.POSTING this runs on whatever thread calls post, including this
        // fragment's own quDanOrder and songDaoOrder callbacks. autoRefresh then fires the refresh
        // listener set in onCreateView, which reloads page 1.
        int eventType = event.getMessageType();
        // Only type 3 is handled; any other message type is ignored.
        if (eventType == 3) {
            smartRefreshLayout.autoRefresh();
            Log.e(TAG, "getEventmessage: http 收到消息更新页面" );
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, a refresh is posted 100 ms later on a new
        // Handler, so switching to this page reloads page 1 through the refresh listener.
        if (isVisibleToUser){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    smartRefreshLayout.autoRefresh();
                }
            }, 100);

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; container must be non-null here because its context is used.
        View view = View.inflate(container.getContext(), R.layout.order_fragment_layout, null);
        // The isRegistered check avoids a second registration if the view is recreated while the
        // fragment is still alive, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        noDataLinView = view.findViewById(R.id.noDataLinView);
        smartRefreshLayout.autoRefresh();

        allList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        home2Adapter = new Home2Adapter(getActivity(), allList);
        recyclerView.setAdapter(home2Adapter);
        home2Adapter.setOnItemClickListener(getOnItemClickListener());

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before the request empties the screen at once. getDataList clears again
                // when a page-1 response arrives, so two overlapping page-1 responses replace each
                // other instead of adding up.
                allList.clear();
                home2Adapter.notifyDataSetChanged();
                nowPageIndex = 1;
                // Always asks for 10 rows of list type "1"; the same type string is later passed
                // to the adapter through setType.
                getDataList(String.valueOf(nowPageIndex), "10", "1");
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with totalPage 3 and nowPageIndex 2, page 3 is requested; at 3 the else
                // branch runs and no request is made.
                if (nowPageIndex < totalPage) {
                    nowPageIndex++;
                    getDataList(String.valueOf(nowPageIndex), "10", "1");
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    // The footer is closed right after the request is sent, not when the page
                    // arrives; getDataList only ends the refresh header.
                    smartRefreshLayout.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // No request is made here; finishRefresh is called with a 2000 ms delay and
                    // the footer is closed.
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
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches by the clicked view's id. orderID identifies the order for every server call, and
     * the type string ("1" or "2") picks the variant sent for rejection and acceptance.
     */
    private Home2Adapter.OnItemClickListener getOnItemClickListener() {
        return new Home2Adapter.OnItemClickListener() {
            @Override
            public void onClickListener(int position, View view, String orderID, String qJWD, String sJWD, String qHAdd, String shAdd, String type, String jiedTime, String timeEnd, String time1, String systemUpdateTime) {
                switch (view.getId()) {
                    case R.id.llView:
                        // Only orderID is passed to the detail screen.
                        intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("orderID", orderID);
                        startActivity(intent);
                        break;
                    case R.id.TvButton1://拒单
                        positionItem = position;
                        // Type "1" becomes orderType "0" and type "2" becomes "1"; any other type
                        // opens nothing.
                        switch (type) {
                            case "1":
                                intent = new Intent(getActivity(), JuJueActivity.class);
                                intent.putExtra("orderID", orderID);
                                intent.putExtra("orderType", "0");
                                startActivity(intent);
                                break;
                            case "2":
                                intent = new Intent(getActivity(), JuJueActivity.class);
                                intent.putExtra("orderID", orderID);
                                intent.putExtra("orderType", "1");
                                startActivity(intent);
                                break;
                        }

                        break;
                    case R.id.TvButton2://抢单
                        // Same mapping as the reject branch: type "1" sends jiedan type "0", type
                        // "2" sends "1", and other types do nothing.
                        switch (type) {
                            case "1":
                                jieDan(orderID, position, "0");
                                break;
                            case "2":
                                jieDan(orderID, position, "1");
                                break;
                        }
                        break;
                    case R.id.TvButton3://退单
                        // time1 is read as a millisecond timestamp and must be a plain integer
                        // string. Once the clock passes it, a toast is shown and tuiOrderMe is
                        // never called. Example: time1 1000 and current time 1001 refuses.
                        long currentTime = System.currentTimeMillis();
                        Log.i(TAG, "onClickListener: 点击的时间"+currentTime+"倒计时结束的时间"+time1);
                        if (currentTime > Long.parseLong(time1)) {
                            ToastFactory.getToast(getActivity(), "倒计时结束,您不能退单了").show();
                            return;
                        }
                        tuiOrderMe(orderID, position);
                        break;
                    case R.id.TvButton10:
                    case R.id.TvButton7:
                        // Both delete buttons share one confirmation. Only onSecond calls
                        // delOrderMe; onFirst does nothing.
                        StyledDialog.init(getActivity());
                        StyledDialog.buildIosAlert("", "\r是否删除订单?", new MyDialogListener() {
                            @Override
                            public void onFirst() {

                            }

                            @Override
                            public void onSecond() {
                                delOrderMe(orderID, position);
                            }
                        }).setBtnColor(R.color.mainColor2, R.color.mainColor1, 0).setBtnText("取消", "确定").show();
                        break;
                    case R.id.TvButton4://完成取单
                        quDanOrder(orderID, position);
                        break;
                    case R.id.TvButton5://转单
                        ZhuanDanTan(orderID, position);
                        break;
                    case R.id.TvButton6://送达
                        // Distance in km from the session point (sstringj as the first jingdu,
                        // sstringw as the first weidu) to the sJWD point, which is read as
                        // "jingdu,weidu". All three values must parse as numbers.
                        String distanceKm = String.valueOf(GetDistance(Double.parseDouble(SPTool.getSessionValue("sstringj")), Double.parseDouble(SPTool.getSessionValue("sstringw")), Double.parseDouble(sJWD.split(",")[0]), Double.parseDouble(sJWD.split(",")[1])));
                        // The distance is compared with DaKaMi through their decimal text, so
                        // DaKaMi is read in the same unit, km.
                        BigDecimal distance = new BigDecimal(distanceKm);
                        BigDecimal radius = new BigDecimal(SPTool.getSessionValue("DaKaMi"));
                        int comparison = distance.compareTo(radius) ;
                        Log.i(TAG, "onClick: 距离"+distanceKm+"对比"+comparison);

                        // Strictly inside the radius. Example: a distance of 0.111 with DaKaMi 0.5
                        // gives -1 and the delivery call goes out; a distance equal to the radius
                        // gives 0 and is refused.
                        if (comparison<0) {
                            songDaoOrder(orderID, position);
                        }else {
                            ToastFactory.getToast(getActivity(), "您不在送货地址位置附近").show();
                        }

                        break;
                    case R.id.daohangView1:
                        typeDao ="1";
                        // The first part of qJWD (longitude) goes into lng and the second
                        // (latitude) into lat. These fields must be set before showMapPopup,
                        // because the popup's buttons read them only when tapped.
                        lng = qJWD.split(",")[0];
                        lat = qJWD.split(",")[1];
                        jutiStrAdd = qHAdd;
                        // showMapPopup runs before lightoff. If a popup was already showing, its
                        // dismissal restores full brightness through the dismiss listener, so the
                        // dimming must be applied last.
                        showMapPopup();
                        lightoff();
                        break;
                    case R.id.daohangView2:
                        // Delivery side: the same steps as above, using sJWD and shAdd.
                        typeDao ="2";
                        lng = sJWD.split(",")[0];
                        lat = sJWD.split(",")[1];
                        jutiStrAdd = shAdd;
                        showMapPopup();
                        lightoff();
                        break;
                }
            }
        };
    }
    /**
     * 地球半径
     */
    private static double EARTH_RADIUS = 6378.137;

    /**
     * 转化为弧度(rad)
     */
    private static double rad(double d) {
        // Degrees to radians; for example, 180 becomes π.
        return d * Math.PI / 180.0;
    }
    /**
     * Haversine great-circle distance. Each point is given longitude (jingdu) first, then
     * latitude (weidu); the latitudes' cosines weight the longitude difference. Example: with
     * (0, 0) and (0, 0.001), the difference is 0.001 × π / 180 ≈ 1.745e-5 rad, and
     * 1.745e-5 × 6378.137 ≈ 0.111 km.
     */
    public static double GetDistance(double jingdu1, double weidu1, double jingdu2, double weidu2) {
        double radLat1 = rad(weidu1);
        double radLat2 = rad(weidu2);
        double diffLat = radLat1 - radLat2;
        double diffLon = rad(jingdu1) - rad(jingdu2);

        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(diffLat / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(diffLon / 2), 2)));
        // The central angle in radians times the radius in km gives km, the unit the delivery
        // check compares with DaKaMi.
        distance = distance * EARTH_RADIUS;

        Log.e("s", "s=" + distance);
        return distance;
    }
    /**
     * Opens a non-cancelable transfer dialog. It closes only through quxiaoTV, guanImage or a
     * successful zhuandan response, so a failed request leaves the entered name and job number in
     * place.
     */
    private void ZhuanDanTan(String orderID, int position) {
        View layout1 = getLayoutInflater().inflate(R.layout.dialog_goutong2, null);
        MyDialog mMyDialog = new MyDialog(getActivity(), 0, 0, layout1, R.style.DialogTheme2);
        mMyDialog.setCancelable(false);
        mMyDialog.show();
        ClearEditText clearEditText1 = layout1.findViewById(R.id.clearEditText1);
        ClearEditText clearEditText2 = layout1.findViewById(R.id.clearEditText2);

        layout1.findViewById(R.id.quxiaoTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
            }
        });

        layout1.findViewById(R.id.guanImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();

            }
        });

        layout1.findViewById(R.id.okID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is checked before the job number, and both are trimmed, so
                // whitespace-only input counts as empty. Only then is zHuanDanMe called with the
                // trimmed values and the dialog it should close on success.
                if (TextUtils.isEmpty(clearEditText1.getText().toString().trim())) {
                    ToastFactory.getToast(getActivity(), "转单人姓名不能为空").show();
                    return;
                } else if (TextUtils.isEmpty(clearEditText2.getText().toString().trim())) {
                    ToastFactory.getToast(getActivity(), "转单人工号不能为空").show();
                    return;
                } else {
                    //调用转单接口
                    zHuanDanMe(orderID, position, mMyDialog, clearEditText1.getText().toString().trim(), clearEditText2.getText().toString().trim());
                }

            }
        });
    }

    // Removes this order's row, wherever the row now stands in the list.
    private void removeOrder(String orderID) {
        for (int i = 0; i < allList.size(); i++) {
            // orderID must be non-null. Only the first matching row is removed, and if no row
            // matches (for example, a refresh already dropped it), the list stays as it is.
            if (orderID.equals(allList.get(i).getOrderId())) {
                allList.remove(i);
                return;
            }
        }
    }

    //退单
    private void tuiOrderMe(String orderID, int position) {
        // Each action below posts driverId from the session uid plus orderId. On success it shows
        // the server's resultNote, drops the row by id and redraws the list; onError leaves the
        // list untouched.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "tuidan", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean tuidanBean) {
                ToastFactory.getToast(getActivity(), tuidanBean.getResultNote()).show();
                // The order's row is found by its id, wherever a refresh or another removal has
                // moved it since the click.
                removeOrder(orderID);
                home2Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    //取单
    private void quDanOrder(String orderID, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "qujian", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean qudanBean) {
                ToastFactory.getToast(getActivity(), qudanBean.getResultNote()).show();

                removeOrder(orderID);
                home2Adapter.notifyDataSetChanged();
                //接口关联页面刷新
                EventBus.getDefault().post(new MessageEvent(3, null, null, null, null, null, null, null, null));
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    //转单
    private void zHuanDanMe(String orderID, int position, MyDialog mMyDialog, String name, String jobNum) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        params.put("name", name);
        params.put("jobNum", jobNum);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "zhuandan", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean zhuandanBean) {
                ToastFactory.getToast(getActivity(), zhuandanBean.getResultNote()).show();
                // The transfer dialog is dismissed only here, on success.
                mMyDialog.dismiss();
                removeOrder(orderID);
                home2Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    //送达
    private void songDaoOrder(String orderID, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "songDa", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean songdaoBean) {
                ToastFactory.getToast(getActivity(), songdaoBean.getResultNote()).show();
                removeOrder(orderID);
                home2Adapter.notifyDataSetChanged();
                //接口关联页面刷新
                EventBus.getDefault().post(new MessageEvent(3, null, null, null, null, null, null, null, null));
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    //接单
    private void jieDan(String orderID, int position, String jiedanType) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        // jiedanType is "0" or "1", mapped from the row's type by the TvButton2 branch.
        params.put("type", jiedanType);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "jiedan", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean jiedanBean) {
                ToastFactory.getToast(getActivity(), jiedanBean.getResultNote()).show();
                removeOrder(orderID);
                home2Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    //删除订单
    private void delOrderMe(String orderID, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        // Reached only from the confirmation dialog's onSecond.
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "删除订单", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean delOrderBean) {
                ToastFactory.getToast(getActivity(), delOrderBean.getResultNote()).show();
                removeOrder(orderID);
                home2Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Requests one page. The response handling uses the field nowPageIndex as it is when the
     * response arrives, not pageNo, to tell a first page from a later one.
     */
    private void getDataList(String pageNo, String pageSize, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("nowPage", pageNo);
        params.put("pageCount", pageSize);
        params.put("type", type);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "driverOrderList", params, new SpotsCallBack<OrderListBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, OrderListBean orderListBean) {
                // Ends the header spinner for every successful response, even one without
                // dataList.
                smartRefreshLayout.finishRefresh();
                // A null dataList changes nothing, not even totalPage.
                if (orderListBean.getDataList() != null) {
                    totalPage = orderListBean.getTotalPage();
                    // An empty first page hides the list and shows the empty view; an empty later
                    // page appends nothing.
                    if (orderListBean.getDataList().size() == 0 && nowPageIndex == 1) {
                        recyclerView.setVisibility(View.GONE);
                        noDataLinView.setVisibility(View.VISIBLE);
                    } else {
                        if (nowPageIndex == 1){
                            allList.clear();
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataLinView.setVisibility(View.GONE);

                        // Later pages are appended, and the adapter is notified once for the whole
                        // batch.
                        allList.addAll(orderListBean.getDataList());
                        home2Adapter.notifyDataSetChanged();
                        home2Adapter.setType(type);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Steps back so the next load-more retries the same page. A failed page-3 request
                // leaves nowPageIndex at 2, and load-more then asks for page 3 again. A failed
                // page-1 request keeps it at 1.
                if (nowPageIndex > 1) {
                    nowPageIndex--;
                }
                smartRefreshLayout.finishRefresh();
            }
        });
    }


    /**
     * 打开高德导航
     */
    private static void gaoDe(Context mContext, String lng, String lat, String adr) {
        // If the package is installed, a route URI to dlat/dlon with the Uri.encode-encoded
        // address is opened, and a failure to start it is caught and printed. Otherwise a toast is
        // shown and the market details page opens instead.
        if (isAvilible(mContext, "com.autonavi.minimap")) {
            try {
                String uri = "amapuri://route/plan/?sid=BGVIS1&slat=&slon=&sname=&did=&dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode(adr) + "&dev=0&t=0";
                Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(uri));
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(mContext, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }

    /**
     * Parameter order is name, lat, lng; the popup passes the converted pair as [0] then [1]. The
     * destination is written as latlng:lat,lng followed by the encoded name.
     */
    private static void goToBaiduActivity(Context context,String  name,String lat ,String lng ) {
        if (isAvilible(context, "com.baidu.BaiduMap")) {
            if(!TextUtils.isEmpty(lat)){
                Double.parseDouble(lat);
            }
            if(!TextUtils.isEmpty(lng)){
                Double.parseDouble(lng);
            }

            String uri = "baidumap://map/direction?origin=我的位置&destination=latlng:" + lat + "," + lng + "|name:" + Uri.encode(name) + "&mode=driving&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(uri));
            context.startActivity(intent);
        } else {
            ToastFactory.getToast(context, "您尚未安装百度地图").show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * Takes lng before lat, unlike goToBaiduActivity.
     */
    private static void gotoTengxun(Context context,String name,String lng ,String lat) {
        if (isAvilible(context, "com.tencent.map")) {
            double latitude = 0;
            double longitude = 0;
            if(!TextUtils.isEmpty(lat)){
                latitude = Double.parseDouble(lat);
            }
            if(!TextUtils.isEmpty(lng)){
                longitude = Double.parseDouble(lng);
            }
            // tocoord is the latitude, then a comma, then the longitude. An empty string leaves 0
            // in its place.
            Intent tencentIntent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to=" + Uri.encode(name) + "&tocoord="+latitude+","+longitude+"&policy=0&referer=appName"));
            context.startActivity(tencentIntent);
        } else {
           ToastFactory.getToast(context,  "您尚未安装腾讯地图").show();
            Uri uri = Uri.parse("market://details?id=com.tencent.map");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }

    }


    /**
     * 判断地图应用是否存在
     */

    public static boolean isAvilible(Context context, String packagename) {
        // Collects the names of installed packages and checks for an exact match, so a null list
        // counts as not installed. The platform's package-visibility rules decide which packages
        // appear in this list.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);//用于存储所有已安装程序的包名
        List<String> packages = new ArrayList<String>();
        //从packageInfos中取出包名
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packages.add(packName);
            }
        }
        //判断packages中是否有目标应用的包名，有为true，没有为false
        return packages.contains(packagename);
    }



    /**
     * Built once in showMapPopup and started on each show, so the popup slides in from below.
     */
    private TranslateAnimation mapPopupAnimation;// 弹出动画

    private View mapPopupView;
    /**
     * Created lazily on the first showMapPopup call and reused. Its button handlers read typeDao,
     * lng, lat and jutiStrAdd when tapped, so they always use the destination from the latest
     * navigation click.
     */
    private PopupWindow mapPopupWindow;

    /**
     * Destination address and coordinates for the map popup, set by the navigation click cases;
     * all three start empty.
     */
    private String jutiStrAdd = "";
    private String lng = "";
    private String lat = "";


    /**
     * Dims the whole activity window to 30% opacity while the popup is up; lighton restores it to
     * 1.
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    private void showMapPopup() {
        if (mapPopupWindow == null) {
            mapPopupView = View.inflate(getActivity(), R.layout.pop_layout_dao_layout, null);
            TextView tv1Click = mapPopupView.findViewById(R.id.tv1);
            TextView tv2Click = mapPopupView.findViewById(R.id.tv2);
            TextView tv3Click = mapPopupView.findViewById(R.id.tv3);

            mapPopupWindow = new PopupWindow(mapPopupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 窗口关闭时恢复背景亮度
            mapPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();
                }
            });

            // tv1 and tv3 pass the stored lng, lat and address unchanged, and both typeDao values
            // take the same path.
            tv1Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (typeDao) {
                        case "1":
                            gaoDe(getActivity(), lng,lat,jutiStrAdd);
                            break;
                        case "2":
                            gaoDe(getActivity(), lng,lat,jutiStrAdd);
                            break;
                    }
                    // Each map button dismisses the popup and then calls lighton; the dismiss
                    // listener restores brightness as well, so the window ends fully opaque either
                    // way.
                    mapPopupWindow.dismiss();
                    lighton();
                }
            });

            tv2Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (typeDao) {
                        case "1":
                            // Converts with LngLonUtilCui.gcj02_To_Bd09, lat first and lng second,
                            // then passes result [0] as lat and [1] as lng to goToBaiduActivity.
                            // The stored lat and lng must parse as numbers.
                            double[] doublesLanLng = LngLonUtilCui.gcj02_To_Bd09(Double.parseDouble(lat), Double.parseDouble(lng));
                            goToBaiduActivity(getActivity(), jutiStrAdd, String.valueOf(doublesLanLng[0]), String.valueOf(doublesLanLng[1]));
                            break;
                        case "2":
                            double[] doublesLanLng1 = LngLonUtilCui.gcj02_To_Bd09(Double.parseDouble(lat), Double.parseDouble(lng));
                            goToBaiduActivity(getActivity(), jutiStrAdd, String.valueOf(doublesLanLng1[0]), String.valueOf(doublesLanLng1[1]));
                            break;
                    }
                    mapPopupWindow.dismiss();
                    lighton();
                }
            });

            tv3Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (typeDao) {
                        case "1":
                            gotoTengxun(getActivity(), jutiStrAdd,lng, lat);
                            break;
                        case "2":
                            gotoTengxun(getActivity(),  jutiStrAdd,lng,lat);
                            break;
                    }
                    mapPopupWindow.dismiss();
                    lighton();
                }
            });



            // 点击PopupWindow之外的区域，PopupWindow消失
            mapPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // A background drawable together with focusable and outside-touchable lets a tap
            // outside close the popup, and the dismiss listener then restores brightness.
            mapPopupWindow.setFocusable(true);
            mapPopupWindow.setOutsideTouchable(true);


            // Moves y from one parent height below its place (1.0 relative to the parent) to 0,
            // accelerating over 200 ms; x does not change.
            mapPopupAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                    0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0f);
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
        // Reopening while it is shown first dismisses it, so the window is shown again from
        // scratch with the slide-in animation.
        if (mapPopupWindow.isShowing()) {
            mapPopupWindow.dismiss();
            lighton();
        }
        // Anchored to the activity's view with id setting, at the bottom and centered
        // horizontally. The animation starts only after the window has been shown.
        mapPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.setting),//这里是需要填入当前界面的根布局
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mapPopupView.startAnimation(mapPopupAnimation);
    }

}
