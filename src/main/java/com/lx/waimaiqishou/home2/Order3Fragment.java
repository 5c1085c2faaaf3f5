/*
 * Shows the rider's paged order list from driverOrderList (always requested with type "2", 10 rows
 * a page) and runs the per-order actions its buttons trigger. Pull-to-refresh, load-more, becoming
 * visible and type-3 EventBus messages all feed getDataList, which fills allList, the list handed
 * to Home2Adapter. Button clicks are routed by view id to one POST each (refuse via JuJueActivity,
 * accept, return, pick up, transfer, deliver, delete); on success each handler drops the row by
 * order id, and pick-up and delivery also post a MessageEvent built with 3 as its first argument.
 * The navigation buttons store the target in the shared fields typeDao, lng, lat and jutiStrAdd,
 * then open a bottom popup that hands that target to one of three map apps while the window behind
 * is dimmed.
 */
package com.lx.waimaiqishou.home2;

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
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class Order3Fragment extends Fragment {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout noDataLinView;
    /**
     * One-based page last requested; onRefresh resets it to 1, load-more raises it, and a failed
     * request lowers it again.
     */
    private int nowPageIndex =1;
    /**
     * Page count from the latest successful response; load-more asks for another page only while
     * nowPageIndex is below it.
     */
    private int totalPage =1;
    /**
     * Created once in onCreateView and passed to Home2Adapter; after that it is only changed in
     * place (clear, addAll, remove) and never reassigned.
     */
    private List<OrderListBean.DataListBean> allList;
    private Home2Adapter home2Adapter;
    private static final String TAG = "Order3Fragment";
    private Intent intent;
    private int positionItem;

    //弹窗
    private PopupWindow mapPopupWindow;
    private View mapPopupView;
    private TranslateAnimation mapPopupAnimation;
    /**
     * Navigation target shared with the popup's click handlers, which read these four fields at
     * click time, so the latest navigation tap decides where the map app goes.
     */
    private String typeDao;
    private String jutiStrAdd="";
    private String lng="";
    private String lat="";

    public static Fragment newInstance() {
        return new Order3Fragment();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The refresh is posted 100 ms later rather than run at once; autoRefresh ends up in the
        // OnRefreshListener set in onCreateView, which restarts from page 1.
        if (isVisibleToUser) {
            //加载数据
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    smartRefreshLayout.autoRefresh();
                }
            }, 100);
        }
    }

    @SuppressLint("LongLogTag")
    @Subscribe(sticky = false, threadMode = ThreadMode.POSTING)
    public void getEventmessage(MessageEvent event) {
        // POSTING mode runs this on whichever thread posted the event, and only messages of type 3
        // cause a reload.
        if (event.getMessageType()==3){
            smartRefreshLayout.autoRefresh();
            Log.e(TAG, "getEventmessage: http 收到消息更新页面" );
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(container.getContext(), R.layout.order_fragment_layout,null);
        // EventBus throws if one object registers twice, so the check lets onCreateView run again
        // for the same fragment without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        smartRefreshLayout=view.findViewById(R.id.smartRefreshLayout);
        recyclerView=view.findViewById(R.id.recyclerView);
        noDataLinView=view.findViewById(R.id.noDataLinView);
        smartRefreshLayout.autoRefresh();
        allList=new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        home2Adapter=new Home2Adapter(getActivity(),allList);
        recyclerView.setAdapter(home2Adapter);
        home2Adapter.setOnItemClickListener(getOnItemClickListener());
        // Empties the list and redraws before the request so no stale rows remain while page 1
        // loads.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                allList.clear();
                home2Adapter.notifyDataSetChanged();
                nowPageIndex=1;
                getDataList(String.valueOf(nowPageIndex),"10","2");
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with totalPage 3 and nowPageIndex 2, this asks for page 3; the next
                // pull finds 3 < 3 false and sends nothing.
                if (nowPageIndex<totalPage){
                    nowPageIndex++;
                    getDataList(String.valueOf(nowPageIndex),"10","2");
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    smartRefreshLayout.finishLoadMore();
                }else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // The else branch only stops the indicators, with a 2000 ms delay, success
                    // true and no-more-data false.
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
        // Matches the register in onCreateView so the bus stops delivering to this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    private Home2Adapter.OnItemClickListener getOnItemClickListener() {
        // Every branch keys on the tapped view's id; position and the extra strings come from the
        // adapter for that row.
        return new Home2Adapter.OnItemClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClickListener(int position, View view, String orderID, String qHJW, String sHJW, String quAdd, String shAdd, String type, String jieDanTime, String daoTimeEnd, String time1, String systemUpdateTime) {
                switch (view.getId()){
                    case R.id.TvButton1://拒绝
                        positionItem=position;
                        // Order type "1" maps to orderType "0" and type "2" to "1"; type "0" and
                        // anything else do nothing.
                        switch (type){
                            case "0":
                                break;
                            case "1":
                                intent = new Intent(getActivity(), JuJueActivity.class);
                                intent.putExtra("orderID",orderID);
                                intent.putExtra("orderType","0");
                                startActivity(intent);
                                break;
                            case "2":
                                intent = new Intent(getActivity(), JuJueActivity.class);
                                intent.putExtra("orderID",orderID);
                                intent.putExtra("orderType","1");
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                        break;
                    case R.id.TvButton2://接单
                        // Same type mapping as refusal: "1" sends "0" to jieDan and "2" sends "1";
                        // other types are ignored.
                        switch (type){
                            case "0":
                                break;
                            case "1":
                                jieDan(orderID,position,"0");
                                break;
                            case "2":
                                jieDan(orderID,position,"1");
                                break;
                            default:
                                break;
                        }
                        break;
                    case R.id.TvButton3://退单
                        long currentTime = System.currentTimeMillis();
                        Log.i(TAG, "onClickListener: 点击的时间"+currentTime+"倒计时结束的时间"+time1);
                        // time1 must be a numeric millisecond timestamp, since Long.parseLong
                        // throws otherwise; once the current time is past it, the request is never
                        // sent.
                        if (currentTime>Long.parseLong(time1)){
                            ToastFactory.getToast(getActivity(), "倒计时结束,您不能退单了").show();
                            return;
                        }
                        tuiOrderMe(orderID,position);
                        break;
                    case R.id.TvButton4://取单
                        quDanOrder(orderID,position);
                        break;
                    case R.id.TvButton5://转单
                        ZhuanDanTan(orderID,position);
                        break;
                    case R.id.TvButton10:
                    // Both ids take the same path: a confirm dialog whose second button runs
                    // delOrderMe, while the first button does nothing.
                    case R.id.TvButton7: //删除订单
                        StyledDialog.init(getActivity());
                        StyledDialog.buildIosAlert("","\r是否删除订单?", new MyDialogListener() {
                            @Override
                            public void onFirst() {}
                            @Override
                            public void onSecond() {
                                delOrderMe(orderID,position);
                            }
                        }).setBtnColor(R.color.mainColor2,R.color.mainColor1,0).setBtnText("取消", "确定").show();

                        break;
                    case R.id.TvButton6://送到
                        Log.i(TAG, "onClickListener: 我自己的位置"+SPTool.getSessionValue("sstringw")+"---"+SPTool.getSessionValue("sstringj"));
                        Log.i(TAG, "onClickListener: 收货人的的位置"+sHJW.split(",")[0]+"---"+sHJW.split(",")[1]);
                        // sHJW is split as "lng,lat", so index 1 goes in as the latitude and index
                        // 0 as the longitude; the rider's own position comes from the session keys
                        // sstringw and sstringj.
                        String distanceKm= String.valueOf(GetDistance(Double.parseDouble(SPTool.getSessionValue("sstringw")),
                                Double.parseDouble(SPTool.getSessionValue("sstringj")),
                                Double.parseDouble(sHJW.split(",")[1]),
                                Double.parseDouble(sHJW.split(",")[0])));
                        BigDecimal distance=new BigDecimal(distanceKm);
                        BigDecimal radius=new BigDecimal(SPTool.getSessionValue("DaKaMi"));
                        // GetDistance returns kilometres, so DaKaMi is compared as kilometres;
                        // example: 0.35 against 0.5 gives -1 and the delivery is sent, while equal
                        // or larger values only show a toast.
                        int comparison=distance.compareTo(radius);
                        Log.i(TAG, "onClick: 距离"+distanceKm+"对比"+comparison);
                        if (comparison<0){
                            songDaoOrder(orderID,position);
                        }else {
                            ToastFactory.getToast(getActivity(), "您不在送货地址位置附近").show();
                            return;
                        }

                        break;
                    case R.id.daohangView1: //导航 1取货地址2收货人地址
                        typeDao="1";
                        // qHJW is split the same way as sHJW, with index 0 as longitude and index
                        // 1 as latitude; typeDao "1" marks this as the pickup target.
                        lng=qHJW.split(",")[0];
                        lat=qHJW.split(",")[1];
                        jutiStrAdd=quAdd;
                        // The popup is shown before the window is dimmed to 0.3; its dismiss path
                        // calls lighton to bring the window back to full.
                        showMapPopup();
                        lightoff();
                        break;
                    case R.id.daohangView2:
                        typeDao="2";
                        lng=sHJW.split(",")[0];
                        lat=sHJW.split(",")[1];
                        jutiStrAdd=shAdd;
                        showMapPopup();
                        lightoff();
                        break;
                    case R.id.llView://跳转详情页面
                        intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("orderID",orderID);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        };
    }
    /**
     * Equatorial earth radius in kilometres, which makes GetDistance return kilometres.
     */
    private static final double EARTH_RADIUS = 6378.137;
    private static double rad(double d)
    {
        // Degrees to radians; example: 180 becomes π.
        return d * Math.PI / 180.0;
    }
    /**
     * 根据经纬度，计算两点间的距离
     * 计算两个经纬度之间的距离
     */
    public static double GetDistance(double lat1, double lng1, double lat2, double lng2)
    {
        // Haversine formula on a sphere; example: two points 1° of latitude apart on one meridian
        // give a = 0.017453, b = 0, s = 0.017453, and times 6378.137 that is about 111.32 km.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) +
                Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));
        s = s * EARTH_RADIUS;
        Log.e("s", "s="+s);
        return s;
    }
    //转单弹窗
    private void ZhuanDanTan(String orderID, int position) {
        View view1 = getLayoutInflater().inflate(R.layout.dialog_goutong2, null);
        final MyDialog mMyDialog = new MyDialog(getActivity(), 0, 0, view1, R.style.DialogTheme2);
        // The dialog cannot be cancelled, so it closes only through quxiaoTV, guanImage, or a
        // successful transfer in zHuanDanMe.
        mMyDialog.setCancelable(false);
        mMyDialog.show();
        ClearEditText clearEditText1 = view1.findViewById(R.id.clearEditText1);
        ClearEditText clearEditText2 = view1.findViewById(R.id.clearEditText2);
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
                // Both fields are checked after trimming, and a blank one stops the submit with a
                // toast. The dialog stays open until the server call succeeds.
                if (TextUtils.isEmpty(clearEditText1.getText().toString().trim())) {
                    ToastFactory.getToast(getActivity(), "转单人姓名不能为空").show();
                    return;
                }
                if (TextUtils.isEmpty(clearEditText2.getText().toString().trim())) {
                    ToastFactory.getToast(getActivity(), "转单人工号不能为空").show();
                    return;
                }
                zHuanDanMe(orderID,position,mMyDialog,clearEditText1.getText().toString().trim(),clearEditText2.getText().toString().trim());
            }
        });
    }

    // Removes this order's row, wherever the row now stands in the list.
    private void removeOrder(String orderID) {
        // Stops at the first matching id; if no row matches, the list is left as it is. orderID
        // must not be null, since equals is called on it.
        for (int i = 0; i < allList.size(); i++) {
            if (orderID.equals(allList.get(i).getOrderId())) {
                allList.remove(i);
                return;
            }
        }
    }

    //退单
    private void tuiOrderMe(String orderID, int position) {
        Map<String, String> params = new HashMap<>();
        // driverId is the session uid, and every order request in this class sends it.
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL+"tuidan", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(), resultBean.getResultNote()).show();
                // Removes this order's row, wherever it now stands, then redraws the whole list.
                removeOrder(orderID);
                home2Adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }


    private void quDanOrder(String orderID, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL+"qujian", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(), resultBean.getResultNote()).show();
                removeOrder(orderID);
                home2Adapter.notifyDataSetChanged();
                // Posts a MessageEvent built with 3 as its first argument to every registered
                // subscriber once the pickup succeeds.
                EventBus.getDefault().post(new MessageEvent(3,null,null,null
                        ,null,null,null,null,null));

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    //转单
    private void zHuanDanMe(String orderID, int position, MyDialog mMyDialog, String name,String jobNum) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        params.put("name", name);
        params.put("jobNum", jobNum);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL+"zhuandan", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(), resultBean.getResultNote()).show();
                // The dialog is dismissed only on success, so after a failed transfer the typed
                // name and job number are still there to resend.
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
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL+"songDa", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                // Reached only when the distance check in the TvButton6 branch passed, and like
                // pickup it posts a type-3 MessageEvent after removing the row.
                ToastFactory.getToast(getActivity(), resultBean.getResultNote()).show();
                removeOrder(orderID);
                home2Adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new MessageEvent(3,null,null,null
                        ,null,null,null,null,null));

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    //接单
    private void jieDan(String orderID, int position, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        // type is the "0" or "1" derived in the TvButton2 branch from the row's order type.
        params.put("type", type);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL+"jiedan", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(), resultBean.getResultNote()).show();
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
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL+"删除订单", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(), resultBean.getResultNote()).show();
                // The row leaves the list only after the server confirms; the dialog's second
                // button is the only caller.
                removeOrder(orderID);
                home2Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void getDataList(String pageNo, String pageSize,String type) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        // nowPage and pageCount carry the one-based page and page size as strings.
        params.put("nowPage", pageNo);
        params.put("pageCount", pageSize);
        params.put("type", type);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL+"driverOrderList", params, new SpotsCallBack<OrderListBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, OrderListBean resultBean) {
                //解析数据
                smartRefreshLayout.finishRefresh();
                // A response with a null list changes nothing but the refresh indicator, and
                // totalPage keeps its old value.
                if (resultBean.getDataList()!=null){
                    // totalPage is taken again on every page, so a changed count on the server is
                    // seen on the next load-more.
                    totalPage=resultBean.getTotalPage();
                    // An empty first page hides the list and shows the empty view; an empty later
                    // page appends nothing.
                    if (resultBean.getDataList().size()==0 && nowPageIndex==1){
                        recyclerView.setVisibility(View.GONE);
                        noDataLinView.setVisibility(View.VISIBLE);
                    }else {
                        // Page 1 clears again here so its rows never stack on rows that were still
                        // held when it arrived.
                        if (nowPageIndex==1){
                            allList.clear();
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataLinView.setVisibility(View.GONE);
                        allList.addAll(resultBean.getDataList());
                        home2Adapter.notifyDataSetChanged();
                        // setType is called after the redraw, so it takes effect from the
                        // adapter's next bind.
                        home2Adapter.setType(type);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // On failure the rows already shown stay, and a failed load-more's page is asked
                // again next time.
                if (nowPageIndex > 1) {
                    nowPageIndex--;
                }
                smartRefreshLayout.finishRefresh();
            }
        });
    }
    private void lightoff() {
        // Dims the whole host window to 30% alpha while the map popup is up.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().setAttributes(lp);
    }
    private void lighton() {
        // Restores full alpha; a second call sets the same value, so the dismiss listener and the
        // click handlers can both call it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }
    private void showMapPopup() {
        // The popup and its handlers are built only on the first call and reused later, which is
        // why the handlers read the shared target fields instead of capturing values.
        if (mapPopupWindow == null) {
            mapPopupView = View.inflate(getActivity(), R.layout.pop_layout_dao_layout, null);
            final TextView tv1Click = mapPopupView.findViewById(R.id.tv1);
            final TextView tv2Click = mapPopupView.findViewById(R.id.tv2);
            final TextView tv3Click = mapPopupView.findViewById(R.id.tv3);
            mapPopupWindow = new PopupWindow(mapPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mapPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                // 在dismiss中恢复透明度
                public void onDismiss() {
                    lighton();
                }
            });
            tv1Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (typeDao){
                        case "1": //1取货
                            // Both targets are passed to gaoDe as they are, with no coordinate
                            // conversion.
                            gaoDe(getActivity(),lng,lat,jutiStrAdd);
                            break;
                        case "2":
                            gaoDe(getActivity(),lng,lat,jutiStrAdd);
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
                    switch (typeDao){
                        case "1":
                            // Converts GCJ-02 to BD-09 because Baidu Maps works in its own
                            // coordinate system.
                            double[] doublesLanLng1 = LngLonUtilCui.gcj02_To_Bd09(Double.parseDouble(lat), Double.parseDouble(lng));
                            goToBaiduActivity(getActivity(),jutiStrAdd,String.valueOf(doublesLanLng1[0]),String.valueOf(doublesLanLng1[1]));
                            break;
                        case "2":
                            double[] doublesLanLng = LngLonUtilCui.gcj02_To_Bd09(Double.parseDouble(lat), Double.parseDouble(lng));
                            goToBaiduActivity(getActivity(),jutiStrAdd,String.valueOf(doublesLanLng[0]),String.valueOf(doublesLanLng[1]));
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
                    switch (typeDao){
                        case "1":
                            // Tencent Maps gets the raw coordinates for both targets, in lng, lat
                            // argument order.
                            gotoTengxun(getActivity(),jutiStrAdd,lng,lat);
                            break;
                        case "2":
                            gotoTengxun(getActivity(),jutiStrAdd,lng,lat);
                            break;
                        default:
                            break;
                    }
                    mapPopupWindow.dismiss();
                    lighton();
                }
            });
            // 点击其他地方消失
            mapPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mapPopupWindow.setFocusable(true);
            mapPopupWindow.setOutsideTouchable(true);
            // Slides the content up from one parent height below its place, accelerating over 200
            // ms.
            mapPopupAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, 1, TranslateAnimation.RELATIVE_TO_PARENT, 0);
            mapPopupAnimation.setInterpolator(new AccelerateInterpolator());
            mapPopupAnimation.setDuration(200);
            mapPopupView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mapPopupWindow.dismiss();
                    lighton();
                }
            });

            mapPopupView.findViewById(R.id.cancelImage).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mapPopupWindow.dismiss();
                    lighton();
                }
            });
        }
        // A popup that is already up is closed first, so a repeat tap shows it again instead of
        // calling showAtLocation on a visible window.
        if (mapPopupWindow.isShowing()) {
            mapPopupWindow.dismiss();
            lighton();
        }
        // The anchor view with id setting must exist in the host activity's layout; here it only
        // provides the window to attach to, and the popup sits at the bottom centre.
        mapPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.setting), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mapPopupView.startAnimation(mapPopupAnimation);
    }
    //腾讯地图
    private static void gotoTengxun(Context context, String address, String lonStr, String latStr) {
        // If the app is missing, a toast is shown and the store page for that package opens.
        if (isAvilible(context, "com.tencent.map")) {
            double lat = 0;
            double lon = 0;
            // An empty coordinate string stays 0, so the route is still launched with 0 in that
            // place.
            if (!TextUtils.isEmpty(latStr)) {
                lat = Double.parseDouble(latStr);
            }
            if (!TextUtils.isEmpty(lonStr)) {
                lon = Double.parseDouble(lonStr);
            }
            // The start coordinate is left empty and the destination is the encoded address plus
            // "lat,lon".
            Intent naviIntent = new Intent("android.intent.action.VIEW", Uri.parse("qqmap://map/routeplan?type=drive"
                    + "&from=&fromcoord=" //起点
                    + "&to=" + Uri.encode(address) + "&tocoord=" + lat + "," + lon //终点
                    + "&policy=0&referer=appName"));
            context.startActivity(naviIntent);
        } else {
            ToastFactory.getToast(context, "您尚未安装腾讯地图").show();
            Uri uri = Uri.parse("market://details?id=com.tencent.map");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }
    //百度地图
    private static void goToBaiduActivity(Context context, String addressName, String latitudeStr, String longitudeStr) {
        if (isAvilible(context, "com.baidu.BaiduMap")) {
            double latitude = 0;
            double longitude = 0;
            // Empty strings default to 0, as in gotoTengxun; the destination goes in as
            // "latlng:lat,lon" plus the encoded name, with the origin set to the current location.
            if (!TextUtils.isEmpty(latitudeStr)) {
                latitude = Double.parseDouble(latitudeStr);
            }
            if (!TextUtils.isEmpty(longitudeStr)) {
                longitude = Double.parseDouble(longitudeStr);
            }
            String url = "baidumap://map/direction?origin=我的位置&destination=latlng:" + latitude + "," + longitude + "|name:" + Uri.encode(addressName) + "&mode=driving&" +
                    "src=yourCompanyName|yourAppName" +
                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            Intent naviIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            context.startActivity(naviIntent);
        } else {
            ToastFactory.getToast(context, "您尚未安装百度地图").show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }
    //高德地图
    private static void gaoDe(Context mContext, String lng, String lat, String adr) {
        // Any exception from building or starting the intent is only printed, so a failed launch
        // shows nothing to the user.
        if (isAvilible(mContext, "com.autonavi.minimap")) {
            try {
                // The start fields are left blank and only the destination latitude, longitude and
                // encoded name are filled in.
                String url ="amapuri://route/plan/?sid=BGVIS1&slat=&slon=&sname=&did=&dlat="+lat+"&dlon="+lng+"&dname="+Uri.encode(adr)+"&dev=0&t=0";
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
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
     * 检查手机上是否安装了指定的软件
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageInfos中将包名逐一取出，放入packageNames中
        if (packageInfos != null) {
            // Flags 0 request no extra package details; a null list leaves packageNames empty, so
            // the method returns false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }
}
