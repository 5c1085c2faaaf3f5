/*
 * Shows the signed-in rider's order list in a paged, pull-to-refresh RecyclerView and turns taps
 * on each row's buttons into server requests, detail or form screens, or navigation in an external
 * map app. Pages of 10 are fetched with type "0" into allList, which the adapter was given.
 * nowPageIndex and totalPage decide whether load-more asks for another page. Each server request
 * posts driverId and orderId; on success the row is dropped by order ID and the adapter redrawn.
 * The qujian and songDa requests also post a type 3 MessageEvent, which this fragment, registered
 * on EventBus from onCreateView to onDestroy, answers by reloading page 1. Navigation taps store
 * the target in fields, then show a bottom popup whose map buttons read them, dimming the window
 * meanwhile.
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

/**
 * Keeps the list, the paging counters and the navigation target as fields shared by the adapter
 * callback, the network callbacks and the map popup.
 */
public class Order1Fragment extends Fragment {
    private PopupWindow mapPopupWindow;
    private View mapPopupView;
    private RecyclerView recyclerView;
    private LinearLayout noDataLinView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based index of the last page requested; onLoadMore raises it before asking, and
     * getDataList's success handler reads it to choose between replacing and appending.
     */
    private int nowPageIndex = 1;
    /**
     * Page count from the last successful driverOrderList reply. It starts at 1, so load-more
     * sends nothing until a reply has raised it.
     */
    private int totalPage = 1;
    private Intent intent;
    /**
     * Passed to the adapter in onCreateView; each add, clear or remove below is followed by
     * notifyDataSetChanged.
     */
    private List<OrderListBean.DataListBean> allList;
    private Home2Adapter home2Adapter;
    private static final String TAG = "Order1Fragment";
    private int positionItem;
    private TranslateAnimation mapPopupAnimation;
    /**
     * Together with lng, lat and typeDao below, this is the current navigation target, set by the
     * daohangView clicks and read by the popup's map buttons when they are tapped.
     */
    private String jutiStrAdd="";
    private String lng = "";
    private String lat = "";
    private String typeDao;
    public static Fragment newInstance() {
        return new Order1Fragment();
    }
    @Subscribe(sticky = false, threadMode = ThreadMode.POSTING)
    public void getEventmessage(MessageEvent messageEvent) {
        // Only type 3 is acted on. The handler runs on the posting thread (ThreadMode.POSTING).
        // autoRefresh plays the pull-down and fires onRefresh, which clears the list and reloads
        // page 1. quDanOrder and songDaoOrder post type 3 themselves, so this fragment reloads
        // after its own requests.
        if (messageEvent.getMessageType() == 3) {
            smartRefreshLayout.autoRefresh();//加载
            Log.e(TAG, "getEventmessage: http 收到消息更新页面");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, a reload of page 1 starts 100 ms later through
        // autoRefresh. The Handler made here posts to the looper of the calling thread.
        if(isVisibleToUser){
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    smartRefreshLayout.autoRefresh();
                }
            }, 100);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(container.getContext() ,R.layout.order_fragment_layout, null);
        // The guard stops a second registration, which EventBus rejects with an exception, when
        // the view is created again for the same instance, since unregistering happens only in
        // onDestroy.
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
                // Clearing and redrawing before the request empties the screen at once. Page 1
                // then arrives through getDataList, whose success handler clears again for page 1.
                allList.clear();
                home2Adapter.notifyDataSetChanged();
                nowPageIndex=1;
                // Every request asks for 10 rows of type "0"; the page number is sent as a string.
                getDataList(String.valueOf(nowPageIndex),"10","0");
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: totalPage 3. From page 1, load-more asks for page 2, then page 3. At
                // page 3 the check fails and no request is sent.
                if (nowPageIndex < totalPage) {
                    nowPageIndex++;
                    getDataList(String.valueOf(nowPageIndex),"10","0");
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    // The indicator closes at once, before the page arrives; rows appear when
                    // getDataList's callback appends them.
                    smartRefreshLayout.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // With no page left, no request is made; any refresh in progress is ended
                    // after 2000 ms and the load-more indicator is closed.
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
        // Pairs with the registration in onCreateView; after this, no type 3 events reach
        // getEventmessage.
        EventBus.getDefault().unregister(this);
    }
    /**
     * The adapter calls this one listener for every tappable view in a row. The view id chooses
     * the action, and the other arguments describe that row's order.
     */
    private Home2Adapter.OnItemClickListener getOnItemClickListener() {
        return new Home2Adapter.OnItemClickListener() {
            @Override
            public void onClickListener(int position, View view, String orderID,String qHJW,String sHJW,String quAdd,String shAdd, String type, String jieDanTime, String daoTimeEnd, String time1, String systemUpdateTime) {
                switch (view.getId()) {
                    case R.id.TvButton10:
                    case R.id.TvButton7:
                        // The buttons read 取消 then 确定. onFirst, the cancel button, does nothing,
                        // and onSecond sends the delete request.
                        StyledDialog.init(getActivity());
                         StyledDialog.buildIosAlert("","\r是否删除订单?", new MyDialogListener() {
                            @Override
                            public void onFirst() {

                            }
                            @Override
                            public void onSecond() {
                                delOrderMe(orderID,position);
                            }
                        }).setBtnColor(R.color.mainColor2,R.color.mainColor1,0).
                                 setBtnText("取消","确定").show();
                        break;
                    case R.id.llView:
                        intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("orderID", orderID);
                        startActivity(intent);
                        break;
                    case R.id.TvButton1:
                        positionItem = position;
                        // The activity gets orderType one less than the row's type: "1" sends "0"
                        // and "2" sends "1". Type "0" or any other value starts nothing.
                        switch (type){
                            case "0":
                                break;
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
                    case R.id.TvButton2:
                        // The accept call uses the same mapping: type "1" sends "0" and "2" sends
                        // "1". Other types send nothing.
                        switch (type){
                            case "0":
                                break;
                            case "1":
                                jieDan(orderID,position,"0");
                                break;
                            case "2":
                                jieDan(orderID,position,"1");
                                break;
                        }
                        break;
                    case R.id.TvButton3:
                        // time1 is compared with the clock as epoch milliseconds. Once the clock
                        // passes it, the request is refused on the device with a toast. A
                        // non-numeric time1 throws NumberFormatException.
                        long currentTime = System.currentTimeMillis();
                        Log.i(TAG, "onClickListener: 点击的时间"+currentTime+"倒计时结束的时间"+time1);
                        if(currentTime>Long.parseLong(time1)){
                            ToastFactory.getToast(getActivity(),"倒计时结束,您不能退单了").show();
                            return;
                        }

                        tuiOrderMe(orderID,position);
                        break;
                    case R.id.TvButton4:
                        quDanOrder(orderID,position);
                        break;
                    case R.id.TvButton5:
                        ZhuanDanTan(orderID,position);
                        break;
                    case R.id.TvButton6:
                        // The device position comes from session values "sstringw" (latitude,
                        // lat1) and "sstringj" (longitude, lng1). The order's sHJW must be
                        // "longitude,latitude" with both parts numeric. A missing comma throws
                        // ArrayIndexOutOfBoundsException, and a non-numeric part throws
                        // NumberFormatException.
                        String distanceKm = String.valueOf(GetDistance(Double.parseDouble(SPTool.getSessionValue("sstringw")), Double.parseDouble(SPTool.getSessionValue("sstringj")), Double.parseDouble(sHJW.split(",")[1]), Double.parseDouble(sHJW.split(",")[0])));
                        // BigDecimal compares the kilometre distance with the DaKaMi session
                        // value, which must be a decimal string in the same unit; a non-numeric
                        // value throws NumberFormatException.
                        BigDecimal distance = new BigDecimal(distanceKm);
                        BigDecimal radius = new BigDecimal(SPTool.getSessionValue("DaKaMi"));
                        int comparison = distance.compareTo(radius);
                        Log.i(TAG, "onClick: 距离" + distanceKm+"对比"+comparison);
                        // Only a distance strictly inside the radius delivers. For example, 0.35
                        // against "0.5" gives -1 and calls songDaoOrder, while exactly 0.5 gives 0
                        // and shows the toast.
                        if (comparison < 0) {
                            //送到订单
                            songDaoOrder(orderID,position);

                        } else {
                            ToastFactory.getToast(getActivity(), "您不在送货地址位置附近").show();
                        }
                        break;
                    case R.id.daohangView1:

                        //导航方法
                        typeDao="1";
                        // qHJW is "longitude,latitude": the first part is stored as lng, the second
                        // as lat. These fields, the address and typeDao must all be set before
                        // showMapPopup, because the popup handlers read them at click time.
                        lng=qHJW.split(",")[0];
                        lat=qHJW.split(",")[1];
                        jutiStrAdd=quAdd;
                        showMapPopup();

                        // Dimming must come after showMapPopup(). If the popup is already showing,
                        // showMapPopup dismisses it, and the dismiss listener resets alpha to 1.0
                        // before re-showing.
                        lightoff();
                        break;
                    case R.id.daohangView2:
                        //导航方法
                        typeDao="2";
                        // Same steps as daohangView1, but aimed at the sHJW coordinates and the
                        // shAdd address. typeDao "2" leads to the same map calls as "1".
                        lng=sHJW.split(",")[0];
                        lat=sHJW.split(",")[1];
                        jutiStrAdd=shAdd;
                        showMapPopup();
                        lightoff();
                        break;
                }
            }
        };
    }

    /**
     * Equatorial Earth radius in kilometres, so GetDistance returns kilometres.
     */
    private static double EARTH_RADIUS = 6378.137;

    /**
     * Degrees to radians; 180 gives π.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 根据两点间经纬度坐标（double值），计算两点间距离，单位为千米
     *
     * @param lat1
     * @param lng1
     * @param lat2
     * @param lng2
     * @return
     */
    public static double GetDistance(double lat1, double lng1, double lat2, double lng2) {
        // Uses the haversine formula: angle = 2·asin(sqrt(sin²(Δlat/2) + cos lat1·cos
        // lat2·sin²(Δlng/2))), times the radius. Example: (30, 120) to (31, 120) gives Δlat
        // 0.017453 rad and sin(Δlat/2) 0.0087265. The angle is 0.017453 rad, and times 6378.137
        // that is about 111.3 km.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double diffLat = radLat1 - radLat2;
        double diffLon = rad(lng1) - rad(lng2);
        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(diffLat / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(diffLon / 2), 2)));
        distance = distance * EARTH_RADIUS;
        Log.e("s", "s=" + distance);
        return distance;
    }
    /**
     * Shows the transfer form. Back and outside touches can't close it; only the cancel text, the
     * close image, or a successful transfer in zHuanDanMe do.
     */
    private void ZhuanDanTan(String orderID,int position) {
        View view = getLayoutInflater().inflate(R.layout.dialog_goutong2, null);
        final  MyDialog   mMyDialog = new MyDialog(getActivity(), 0, 0, view, R.style.DialogTheme2);
        mMyDialog.setCancelable(false);
        mMyDialog.show();

        final ClearEditText clearEditText1 = view.findViewById(R.id.clearEditText1);
        final ClearEditText clearEditText2 = view.findViewById(R.id.clearEditText2);

        view.findViewById(R.id.quxiaoTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMyDialog.dismiss();
            }
        });
        view.findViewById(R.id.guanImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMyDialog.dismiss();
            }
        });
        view.findViewById(R.id.okID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name and job number are trimmed and must both be non-empty. The first empty one
                // is reported and nothing is sent.
                if (TextUtils.isEmpty(clearEditText1.getText().toString().trim())) {
                    ToastFactory.getToast(getActivity(), "转单人姓名不能为空").show();
                    return;
                }
                if (TextUtils.isEmpty(clearEditText2.getText().toString().trim())) {
                    ToastFactory.getToast(getActivity(), "转单人工号不能为空").show();
                    return;
                }

                // The dialog is handed over so it stays open until the server confirms. If the
                // request fails, it stays open with the typed values.
                zHuanDanMe(orderID,position, mMyDialog, clearEditText1.getText().toString().trim(), clearEditText2.getText().toString().trim());
            }
        });

    }
    // Removes this order's row, wherever the row now stands in the list.
    private void removeOrder(String orderID) {
        // Matches by order ID rather than the clicked position. orderID must be non-null, only the
        // first match is removed, and an ID not in the list leaves it unchanged.
        for (int i = 0; i < allList.size(); i++) {
            if (orderID.equals(allList.get(i).getOrderId())) {
                allList.remove(i);
                return;
            }
        }
    }
    /**
     * Posts to the tuidan endpoint with the session uid as driverId. Nothing in the list changes
     * unless the reply is a success.
     */
    private void tuiOrderMe(String orderID,int position) {
        Map<String, String> pramsMap = new HashMap<>();
        pramsMap.put("driverId", SPTool.getSessionValue("uid"));
        pramsMap.put("orderId", orderID);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "tuidan", pramsMap, new SpotsCallBack<PhoneStateBean>(getActivity()) {

            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(),resultBean.getResultNote()).show();
                // The order's row is removed without reloading. notifyDataSetChanged then redraws
                // every row.
                removeOrder(orderID);

                home2Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

        });
    }
    /**
     * Same request shape as tuiOrderMe, aimed at qujian. On success it also posts a type 3
     * MessageEvent.
     */
    private void quDanOrder(String orderID,int position) {
        Map<String, String> pramsMap = new HashMap<>();
        pramsMap.put("driverId", SPTool.getSessionValue("uid"));
        pramsMap.put("orderId", orderID);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "qujian", pramsMap, new SpotsCallBack<PhoneStateBean>(getActivity()) {

            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(),resultBean.getResultNote()).show();
                removeOrder(orderID);
                home2Adapter.notifyDataSetChanged();
                // Every MessageEvent subscriber gets this. Here it triggers autoRefresh, so right
                // after the local removal the list reloads from page 1.
                EventBus.getDefault().post(new MessageEvent(3, null, null, null, null, null, null,null,null));
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

        });
    }
    /**
     * Adds the form's name and jobNum to the usual driverId and orderId.
     */
    private void zHuanDanMe(String orderID, int position, MyDialog mMyDialog, String zhuanName, String zhuanGong) {
        Map<String, String> pramsMap = new HashMap<>();
        pramsMap.put("driverId", SPTool.getSessionValue("uid"));
        pramsMap.put("orderId", orderID);
        pramsMap.put("name", zhuanName);
        pramsMap.put("jobNum", zhuanGong);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "zhuandan", pramsMap, new SpotsCallBack<PhoneStateBean>(getActivity()) {

            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(),resultBean.getResultNote()).show();
                // The form closes only on success, before the row is removed.
                mMyDialog.dismiss();
                removeOrder(orderID);
                home2Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

        });
    }
    /**
     * Reached only after the distance check in the TvButton6 branch. It posts to songDa and, like
     * quDanOrder, posts type 3, so the list reloads.
     */
    private void songDaoOrder(String orderID,int position) {
        Map<String, String> pramsMap = new HashMap<>();
        pramsMap.put("driverId", SPTool.getSessionValue("uid"));
        pramsMap.put("orderId", orderID);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "songDa", pramsMap, new SpotsCallBack<PhoneStateBean>(getActivity()) {

            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(),resultBean.getResultNote()).show();
                removeOrder(orderID);
                home2Adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new MessageEvent(3, null, null, null, null, null, null,null,null));

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

        });
    }
    /**
     * type is the value mapped from the row's status ("0" or "1") and is sent as the type field.
     */
    private void jieDan(String orderID,int position,String type) {
        Map<String, String> pramsMap = new HashMap<>();
        pramsMap.put("driverId", SPTool.getSessionValue("uid"));
        pramsMap.put("orderId", orderID);
        pramsMap.put("type", type);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "jiedan", pramsMap, new SpotsCallBack<PhoneStateBean>(getActivity()) {

            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(),resultBean.getResultNote()).show();
                removeOrder(orderID);

                home2Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

        });
    }
    /**
     * Called from the confirm dialog's second button. It posts driverId and orderId and drops the
     * row on success.
     */
    private void delOrderMe(String orderID,int position) {
        Map<String, String> pramsMap = new HashMap<>();
        pramsMap.put("driverId", SPTool.getSessionValue("uid"));
        pramsMap.put("orderId", orderID);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "删除订单", pramsMap, new SpotsCallBack<PhoneStateBean>(getActivity()) {

            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(),resultBean.getResultNote()).show();
                removeOrder(orderID);
                home2Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

        });
    }
    /**
     * Fetches one page, with pageNo and pageSize sent as nowPage and pageCount. The reply handler
     * reads nowPageIndex to choose between replacing and appending, so callers set that field
     * first.
     */
    private void getDataList(String pageNo, String pageSize, String type) {
        Map<String, String> pramsMap = new HashMap<>();
        pramsMap.put("driverId", SPTool.getSessionValue("uid"));
        pramsMap.put("nowPage",pageNo);
        pramsMap.put("pageCount",pageSize);
        pramsMap.put("type",type);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL +"driverOrderList",pramsMap, new SpotsCallBack<OrderListBean>(getActivity()) {

            @Override
            public void onSuccess(Response response, OrderListBean resultBean) {
                // The refresh indicator closes first, whatever the reply holds.
                smartRefreshLayout.finishRefresh();
                if(resultBean.getDataList()!=null) {
                    // Each reply with a non-null list updates totalPage, which governs the next
                    // load-more.
                    totalPage = resultBean.getTotalPage();
                    // An empty first page hides the list and shows the empty view; an empty later
                    // page appends nothing. A null dataList leaves everything unchanged apart from
                    // ending the refresh.
                    if (resultBean.getDataList().size() == 0 && nowPageIndex == 1) {
                        recyclerView.setVisibility(View.GONE);
                        noDataLinView.setVisibility(View.VISIBLE);
                    } else {
                        if(nowPageIndex==1) {
                            // Page 1 replaces the list; later pages append. Clearing here as well
                            // as in onRefresh keeps only this reply's rows, even if the list
                            // already holds rows when page 1 lands.
                            allList.clear();
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataLinView .setVisibility(View.GONE);
                        allList.addAll(resultBean.getDataList());
                        home2Adapter.notifyDataSetChanged();
                        // The request type reaches the adapter after the rows have been added.
                        home2Adapter.setType(type);

                    }

                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // The list stays as it was on failure, and a failed load-more's page is asked
                // again next time.
                if (nowPageIndex > 1) {
                    nowPageIndex--;
                }
                smartRefreshLayout.finishRefresh();
            }

        });
    }
    /**
     * Dims the host activity's window to 30% opacity while the popup shows. lighton puts it back
     * to fully opaque.
     */
    private void lightoff() {

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;

        getActivity().getWindow().setAttributes(lp);

    }
    /**
     * Restores full window opacity. The popup's dismiss listener calls it too, so an outside touch
     * also undims.
     */
    private void lighton() {

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;

        getActivity().getWindow().setAttributes(lp);

    }
    private void showMapPopup() {
        // The popup and its listeners are built once and reused. The handlers read typeDao, lng,
        // lat and jutiStrAdd when tapped, so each showing points at the latest target.
        if (mapPopupWindow == null) {
            mapPopupView = View.inflate(getActivity(), R.layout.pop_layout_dao_layout, null);
            TextView tv1Click = mapPopupView.findViewById(R.id.tv1);//高德地图
            TextView tv2Click = mapPopupView.findViewById(R.id.tv2);//百度地图
            TextView tv3Click = mapPopupView.findViewById(R.id.tv3);//腾讯地图
            // Full screen width, height of its content.
            mapPopupWindow = new PopupWindow(mapPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Any dismissal, including an outside touch, restores the window alpha.
            mapPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();

                }
            });
            tv1Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Types "1" and "2" make the same call, because lng, lat and jutiStrAdd
                    // already hold the chosen point. Amap gets the coordinates unconverted.
                    switch (typeDao) {
                        case "1":
                            gaoDe(getActivity(), lng, lat,jutiStrAdd);
                            break;
                        case "2":
                            gaoDe(getActivity(), lng, lat,jutiStrAdd);
                            break;
                        default:
                            break;
                    }
                    mapPopupWindow.dismiss();
                    lighton();
                }
            });
            tv2Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    switch (typeDao) {
                        case "1":
                            // Baidu gets converted coordinates: gcj02_To_Bd09 takes latitude then
                            // longitude. Element 0 of its result goes in as latitude and element 1
                            // as longitude.
                            double[] doublesLanLng = LngLonUtilCui.gcj02_To_Bd09(Double.parseDouble(lat), Double.parseDouble(lng));
                            goToBaiduActivity(getActivity(),jutiStrAdd, String.valueOf(doublesLanLng[0]), String.valueOf(doublesLanLng[1]));
                            break;
                        case "2":
                            double[] doublesLanLng1 = LngLonUtilCui.gcj02_To_Bd09(Double.parseDouble(lat), Double.parseDouble(lng));
                            goToBaiduActivity(getActivity(),jutiStrAdd, String.valueOf(doublesLanLng1[0]), String.valueOf(doublesLanLng1[1]));
                            break;
                        default:
                            break;
                    }
                    mapPopupWindow.dismiss();
                    lighton();
                }
            });
            tv3Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tencent gets the stored lng and lat unconverted.
                    switch (typeDao) {
                        case "1":
                            gotoTengxun(getActivity(),jutiStrAdd, lng, lat);
                            break;
                        case "2":
                            gotoTengxun(getActivity(), jutiStrAdd, lng, lat);
                            break;
                        default:
                            break;
                    }
                    mapPopupWindow.dismiss();

                    lighton();
                }
            });
            mapPopupWindow.setBackgroundDrawable(new BitmapDrawable());    //要为popupWindow设置一个背景才有效
            //设置popupWindow可点击
            mapPopupWindow.setFocusable(true);
            mapPopupWindow.setOutsideTouchable(true);//设置点击空白其他地方可取消
            //从底部滑入的弹出动画
            mapPopupAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,
                    0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, 0f);
            // The view slides from one parent height below to its place (Y 1 to 0, relative to the
            // parent), speeding up over 200 ms. It is started on each show.
            mapPopupAnimation.setInterpolator(new AccelerateInterpolator());
            mapPopupAnimation.setDuration(200);
            //取消按钮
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
        // Dismissing first means showAtLocation is never called on a popup that is already
        // showing; the caller dims again afterwards. The anchor for showAtLocation is looked up in
        // the host activity, so its layout must contain R.id.setting.
        if (mapPopupWindow.isShowing()) {
            mapPopupWindow.dismiss();
            lighton();
        }
        //设置popupWindow显示的位置，参数依次是参照View，位置，x轴的偏移量，y轴的偏移量
        mapPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.setting), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mapPopupView.startAnimation(mapPopupAnimation);
    }

    //跳转到腾讯地图
    private static void gotoTengxun(Context mContext,String path, String lon1, String lat1) {
        //调起腾讯地图
        if (isAvilible(mContext, "com.tencent.map")) {
            // Takes longitude before latitude, while the URL's tocoord is latitude,longitude.
            // Empty strings become 0, and non-numeric ones throw NumberFormatException.
            double lat = 0;
            if (!TextUtils.isEmpty(lat1)) {
                lat = Double.parseDouble(lat1);
            }
            double lon = 0;
            if (!TextUtils.isEmpty(lon1)) {
                lon = Double.parseDouble(lon1);
            }
            // The start (from and fromcoord) is left empty, and the URI-encoded address names the
            // destination.
            Intent naviIntent = new Intent("android.intent.action.VIEW",
                    Uri.parse("qqmap://map/routeplan?type=drive&from=&" +
                            "fromcoord=&to=" + Uri.encode(path) + "&tocoord=" + lat + "," + lon + "&policy=0&referer=appName"));
            mContext.startActivity(naviIntent);
        } else {
            //跳转到腾讯地图的下载地址
            ToastFactory.getToast(mContext, "您尚未安装腾讯地图").show();
            // Without the app, a toast is shown and the store page for its package is opened
            // instead.
            Uri uri = Uri.parse("market://details?id=com.tencent.map");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }

    //跳转到百度地图
    private static void goToBaiduActivity(Context mContext,String path, String lat1, String lon1) {

        // Takes latitude before longitude, the opposite of gotoTengxun. Empty strings become 0.
        if (isAvilible(mContext, "com.baidu.BaiduMap")) {
            //调起百度地图
            double lat = 0;
            if (!TextUtils.isEmpty(lat1)) {
                lat = Double.parseDouble(lat1);
            }

            double lon = 0;
            if (!TextUtils.isEmpty(lon1)) {
                lon = Double.parseDouble(lon1);
            }
            // The origin is 我的位置 and the destination is latlng:lat,lon, named by the encoded
            // address, for a driving route.
            String url = "baidumap://map/direction?origin=我的位置&destination=latlng:" + lat + "," + lon + "|name:" + Uri.encode(path) + "&mode=driving&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            Intent naviIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            mContext.startActivity(naviIntent);
        } else {
            //跳转到百度地图的下载地址
            ToastFactory.getToast(mContext, "您尚未安装百度地图").show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }

    //跳转高德地图
    private static void gaoDe(Context mContext,String lng, String lat, String adr) {

        // Takes lng before lat and sends them as dlon and dlat. The start fields slat, slon and
        // sname are left empty, and an exception while starting the activity is only printed.
        if (isAvilible(mContext, "com.autonavi.minimap")) {
          
            try {
                //路线规划，起点留空，终点为传入的坐标和地址
                String url = "amapuri://route/plan/?sid=BGVIS1&slat=&slon=&sname=&did=&dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode(adr) + "&dev=0&t=0";
                Intent intent = new Intent("android.intent.action.VIEW",
                        android.net.Uri.parse(url));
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
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // Collects the name of every package that getInstalledPackages returns and checks for
        // membership; a null result gives false.
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }
}
