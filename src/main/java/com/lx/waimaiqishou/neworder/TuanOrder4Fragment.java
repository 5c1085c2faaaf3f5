/*
 * Shows the rider a paged list of group orders, always requested with type "3", and lets the rider
 * act on each row through server calls and open navigation apps. Pull-to-refresh and load-more
 * both go through getDataList, which fills allList for the TuanOrder2Adapter, while nowPageIndex
 * and totalPage track the paging. Row clicks arrive through one adapter listener that dispatches
 * by view id to the POST actions; each removes the order by id on success and redraws, and the
 * pickup and delivery actions also post a type-3 MessageEvent that this fragment answers by
 * reloading from page 1. Navigation clicks first store a target in shared fields, then open one
 * lazily built bottom popup whose options read those fields to launch a map app or its store page.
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

public class TuanOrder4Fragment extends Fragment {

    /**
     * Earth radius in kilometres used by GetDistance, so every distance it returns is in km.
     */
    private static double EARTH_RADIUS = 6378.137;
    private static final String TAG = "Order4Fragment";
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * List handed to tuanOrder2Adapter; the code here mutates it and then calls
     * notifyDataSetChanged so the RecyclerView matches.
     */
    private List<TuanOrderBean.DataListBean> allList;
    private TuanOrder2Adapter tuanOrder2Adapter;
    /**
     * 1-based page last requested. Load-more raises it before the request and a failed request
     * lowers it again, so it stays at the highest page the server has answered.
     */
    private int nowPageIndex = 1;
    /**
     * Page count from the latest successful response; load-more only sends a request while
     * nowPageIndex is below it.
     */
    private int totalPage = 1;
    private Intent intent;
    private int positionItem;
    private LinearLayout noDataLinView;

    /**
     * Created once in showMapPopup, together with its view and slide-in animation, and then reused
     * for each later navigation click.
     */
    private PopupWindow mapPopupWindow;
    private View mapPopupView;
    private TranslateAnimation mapPopupAnimation;
    /**
     * "1" means the popup targets the pickup address and "2" the delivery address. It is set
     * together with lng, lat and jutiStrAdd before showMapPopup, because the popup's option
     * handlers read these four fields when clicked, not when they are built.
     */
    private String typeDao;
    private String jutiStrAdd = "";
    private String lng = "";
    private String lat = "";

    public static Fragment newInstance() {
        return new TuanOrder4Fragment();
    }

    /**
     * Builds the list view, wires the adapter and the paging listeners, and starts the first load.
     * The isRegistered guard stops a recreated view from registering a second time, and onDestroy
     * unregisters once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(container.getContext(), R.layout.order_fragment_layout, null);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        noDataLinView = view.findViewById(R.id.noDataLinView);
        // autoRefresh fires the OnRefreshListener registered below, which is what requests page 1;
        // nothing here fetches data directly.
        smartRefreshLayout.autoRefresh();
        allList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tuanOrder2Adapter = new TuanOrder2Adapter(getActivity(), allList);
        recyclerView.setAdapter(tuanOrder2Adapter);
        tuanOrder2Adapter.setOnItemClickListener(getOnItemClickListener());

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Emptying and redrawing at once clears the old rows while the request runs; the
                // reload always starts at page 1, with page size "10" and type "3".
                allList.clear();
                tuanOrder2Adapter.notifyDataSetChanged();
                nowPageIndex = 1;
                getDataList(String.valueOf(nowPageIndex), "10","3");
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多.....
                //这里要判断一下总页数是否大于当前页数，如果大于则执行加载更多
                if (nowPageIndex < totalPage) {
                    // Example: with totalPage 3 and page 2 loaded, nowPageIndex becomes 3 and page
                    // 3 is requested.
                    nowPageIndex++;
                    getDataList(String.valueOf(nowPageIndex), "10","3");
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    // This ends the footer animation right away; it does not wait for the
                    // response.
                    smartRefreshLayout.finishLoadMore();
                } else {
                    // At the last page no request is sent; the refresh and load-more indicators
                    // are just closed.
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    smartRefreshLayout.finishRefresh(2000, true, false);//传入false表示刷新失败
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    //通知更新
    @Subscribe(sticky = false, threadMode = ThreadMode.POSTING)
    public void getEventmessage(MessageEvent message) {
        // Type 3 is what songDaoOrder and quDanOrder post after success. With ThreadMode.POSTING
        // this runs synchronously inside that post, so those actions end with this fragment
        // reloading through its refresh listener.
        if (message.getMessageType() == 3) {
            smartRefreshLayout.autoRefresh();
            Log.e(TAG, "getEventmessage: http 收到消息更新页面");

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible it reloads. The refresh is posted 100 ms later on
        // the current thread's looper rather than run inside this callback.
        if (isVisibleToUser) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    smartRefreshLayout.autoRefresh();
                }
            }, 100);
        }
    }

    /**
     * 接口监听实现
     * @return
     */
    private TuanOrder2Adapter.OnItemClickListener getOnItemClickListener()
    {
        // One listener serves all row controls. The adapter passes the order id, the pickup and
        // delivery coordinate strings and addresses, and the clicked view, whose id picks the
        // action; any other id does nothing.
        return new TuanOrder2Adapter.OnItemClickListener() {
            @Override
            public void onClickListener(final int position, View view, final String orderID, String qHJW, String sHJW, String quAdd, String shAdd , String type , String state) {
                switch (view.getId()) {
                    //跳转详情
                    case R.id.llView: {
                        // The detail screen receives the order id under the key "orderID".
                        intent = new Intent(getActivity(), TuanOrderDetailActivity.class);
                        intent.putExtra("orderID", orderID);
                        startActivity(intent);

                    }
                    break;
                    // 取单
                    case R.id.TvButton3:
                        quDanOrder(orderID, position);
                        break;
                    //骑手转单
                    case R.id.TvButton5:
                        ZhuanDanTan(orderID, position);

                        break;
                    //送达订单
                    case R.id.TvButton6:
                        // The rider's position comes from the session values "sstringw", passed as
                        // latitude, and "sstringj", passed as longitude. The delivery point uses
                        // sHJW index 1 as latitude and index 0 as longitude. A missing or
                        // non-numeric value makes parseDouble throw.
                        String distanceKm = String.valueOf(GetDistance(Double.parseDouble(SPTool.getSessionValue("sstringw")), Double.parseDouble(SPTool.getSessionValue("sstringj")),
                                Double.parseDouble(sHJW.split(",")[1]), Double.parseDouble(sHJW.split(",")[0])));

                        BigDecimal distance = new BigDecimal(distanceKm);
                        // BigDecimal(String) throws NumberFormatException if "DaKaMi" is empty or
                        // not a number.
                        BigDecimal radius = new BigDecimal(SPTool.getSessionValue("DaKaMi"));

                        // The km distance is compared directly with "DaKaMi", and only a strictly
                        // smaller distance sends the delivery. Example: distanceKm "0.35" against
                        // "0.5" gives -1, so songDaoOrder runs; equal values give 0 and only the
                        // toast is shown.
                        int comparison = distance.compareTo(radius);
                        Log.i(TAG, "onClick: 距离" + distanceKm + "对比" + comparison);
                        if (comparison < 0) {
                            songDaoOrder(orderID, position);

                        } else {
                            ToastFactory.getToast(getActivity(), "您不在送货地址位置附近").show();
                            return;
                        }
                        break;
                    //删除订单
                    case R.id.TvButton7:
                    case R.id.TvButton10:
                        // Both delete buttons share this confirmation. Only onSecond, the button
                        // labelled 确定, sends the delete; the first button runs no code.
                        StyledDialog.init(getActivity());
                        StyledDialog.buildIosAlert("", "\r是否删除订单?", new MyDialogListener() {
                            @Override
                            public void onFirst() {

                            }

                            @Override
                            public void onSecond() {
                                delOrderMe(orderID, position);

                            }
                        }).setBtnColor(R.color.mainColor2, R.color.mainColor1, 0)
                                .setBtnText("取消", "确定").show();
                        break;
                    //拒单
                    case R.id.TvButton1:
                        judanGroupMe(orderID, position);

                        break;
                    //接单
                    case R.id.TvButton2:
                        jiedanGroupMe(orderID, position);

                        break;
                    //导航  拾货地址
                    case R.id.daohangView1:
                        // Pickup target: its coordinates and address are stored for the popup
                        // before it is shown, then the window is dimmed until the popup is
                        // dismissed.
                        typeDao = "1";
                        // qHJW and sHJW are "longitude,latitude" strings; index 0 goes to lng and
                        // index 1 to lat.
                        lng = qHJW.split(",")[0];
                        lat = qHJW.split(",")[1];
                        jutiStrAdd = quAdd;
                        showMapPopup();
                        lightoff();

                        break;
                    //导航  送货地址
                    case R.id.daohangView2:
                        // Same as the pickup case, with the delivery coordinates and address.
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

    // Removes this order's row, wherever the row now stands in the list.
    private void removeOrder(String orderID) {
        // Stops at the first match, so duplicate ids lose only one row, and an unknown id leaves
        // the list unchanged. orderID must not be null, since equals is called on it, and callers
        // must notify the adapter afterwards.
        for (int i = 0; i < allList.size(); i++) {
            if (orderID.equals(allList.get(i).getOrderId())) {
                allList.remove(i);
                return;
            }
        }
    }

    //订单送到
    private void songDaoOrder(final String orderID, final int position) {
        // Sends the session "uid" as driverId, with the order id, to songDaGroup. On success the
        // row is located again by id rather than by the clicked position.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId",  orderID);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "songDaGroup", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(), resultBean.getResultNote()).show();
                removeOrder(orderID);
                tuanOrder2Adapter.notifyDataSetChanged();
                // After the row is removed, this event reaches getEventmessage, which triggers a
                // full reload from page 1. onError does nothing, so on failure the row stays and
                // no message is shown.
                EventBus.getDefault().post(new MessageEvent(3, null, null, null, null, null, null, null, null));
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    // 取单
    private void quDanOrder(final String orderID, final int position) {
        // Same request body and success handling as songDaoOrder, sent to qudanGroup, including
        // the type-3 event that reloads the list.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId",  orderID);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "qudanGroup", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(),resultBean.getResultNote()).show();
                removeOrder(orderID);
                tuanOrder2Adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new MessageEvent(3,null,null,null,null,null,null,null,null));
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    //接单
    private void jiedanGroupMe(final String orderID, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId",  orderID);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "jiedanGroup", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                // Unlike songDaoOrder and quDanOrder, success here posts no MessageEvent, so the
                // list is not reloaded; only the accepted row is removed.
                ToastFactory.getToast(getActivity(), resultBean.getResultNote()).show();
                removeOrder(orderID);
                tuanOrder2Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * Sends the same driverId and orderId pair to judanGroup; as with jiedanGroupMe, success
     * removes the row without posting an event.
     */
    private void judanGroupMe(final String orderID, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId",  orderID);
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


    /**
     * Degrees to radians, e.g. 180 gives π.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }


    /**
     * Haversine formula: a and b are the latitude and longitude differences in radians, s =
     * 2·asin(√(sin²(a/2) + cos·cos·sin²(b/2))) is the central angle, and multiplying by
     * EARTH_RADIUS gives km. Example: two points one degree of latitude apart on the same
     * longitude give a ≈ 0.017453, s ≈ 0.017453 and about 111.3 km. Each point takes latitude
     * before longitude.
     */
    public static  double GetDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s *  EARTH_RADIUS;
        Log.e("s", "s=" + s);
        return s;
    }

    //骑手转单弹窗
    private void ZhuanDanTan(String orderID, int position) {

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_goutong2, null);
        final MyDialog mMyDialog = new MyDialog(getActivity(), 0, 0, dialogView, R.style.DialogTheme2);
        // Not cancelable, so only the cancel text, the close image or a successful transfer
        // dismisses it.
        mMyDialog.setCancelable(false);
        mMyDialog.show();

        ClearEditText clearEditText1 = dialogView.findViewById(R.id.clearEditText1);
        ClearEditText clearEditText2 = dialogView.findViewById(R.id.clearEditText2);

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
                // Checks the trimmed name first, then the job number, showing one toast at a time.
                // The dialog is handed to zHuanDanMe so it closes only after the server accepts
                // the transfer.
                if (TextUtils.isEmpty(clearEditText1.getText().toString().trim())) {
                    ToastFactory.getToast(getActivity(), "转单人姓名不能为空").show();

                } else if (TextUtils.isEmpty(clearEditText2.getText().toString().trim())) {
                    ToastFactory.getToast(getActivity(), "转单人工号不能为空").show();

                } else {
                    zHuanDanMe(orderID, position, mMyDialog, clearEditText1.getText().toString().trim(), clearEditText2.getText().toString().trim());
                }

            }
        });

    }

    /**
     * 退单
     * @param orderID orderID
     * @param position 索引
     */
    private void tuiOrderMe(final String orderID, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId",  orderID);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "tuidan", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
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

   //转单
    private void zHuanDanMe(String orderID, final int position, final MyDialog mMyDialog, String name, String jobNum) {
        // Posts the trimmed name and job number with the driver and order ids to zhuandan. On
        // error nothing runs, so the dialog stays open with its entries.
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
                removeOrder(orderID);
                tuanOrder2Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    private void jieDan(final String orderID, final int position, final String type) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId",  orderID);
        params.put("type",  type);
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

    //删除订单
    private void delOrderMe(final String orderID, final int position) {
        // Called only from the confirming button of the delete dialog; on success the row is
        // removed by id.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId",  orderID);

        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "删除订单", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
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

    //获取数据
    private void getDataList(String pageNo, String pageSize,String type) {
        // The server pages with nowPage and pageCount; type is forwarded as given.
        Log.e(TAG, "getDataList:  http 请求的类型是 "+type );
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("nowPage", pageNo);
        params.put("pageCount", pageSize);
        params.put("type", type);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "driverGroupOrderList", params, new SpotsCallBack<TuanOrderBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, TuanOrderBean resultBean) {
                // The header closes before any checks. When dataList is null nothing else changes,
                // so the list and totalPage keep their old values.
                smartRefreshLayout.finishRefresh();
                if (resultBean.getDataList() != null) {
                    //总页数
                    totalPage = resultBean.getTotalPage();
                    // An empty first page swaps the RecyclerView for the no-data view; an empty
                    // later page adds nothing.
                    if (resultBean.getDataList().size() == 0 && nowPageIndex == 1){
                        //没有数据
                        recyclerView.setVisibility(View.GONE);
                        noDataLinView.setVisibility(View.VISIBLE);
                    }else{
                        //有数据
                        //第1页，清空掉，否则会存在重复
                        if (nowPageIndex == 1) {
                            allList.clear();
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataLinView.setVisibility(View.GONE);

                        allList.addAll(resultBean.getDataList());
                        tuanOrder2Adapter.notifyDataSetChanged();
                        // Passes the requested type string, "3" on every call in this class, to
                        // the adapter after the redraw.
                        tuanOrder2Adapter.getType(type);
                    }

                }


            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A failed load-more steps back one page so the next pull-up asks for the same
                // page again. Example: failing page 3 sets nowPageIndex to 2. A failed first page
                // leaves the list as onRefresh emptied it.
                smartRefreshLayout.finishRefresh();
                if (nowPageIndex > 1) {
                    nowPageIndex--;
                }

            }
        });

    }

    /**
     * 调暗窗口背景
     */
    private void lightoff() {
        // Alpha 0.3 dims the whole activity window behind the popup, and lighton restores 1. Both
        // act on the activity's window, so they need the fragment to be attached.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 恢复窗口亮度
     */
    private void lighton() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    //底部弹窗
    private void showMapPopup() {
        // Built only on the first call. Later calls reuse the same view and handlers, so the
        // handlers read typeDao, lng, lat and jutiStrAdd from fields rather than capturing values.
        if (mapPopupWindow == null) {
            mapPopupView = View.inflate(getActivity(), R.layout.pop_layout_dao_layout, null);
            final TextView tv1Click = mapPopupView.findViewById(R.id.tv1);
            final TextView tv2Click = mapPopupView.findViewById(R.id.tv2);
            final TextView tv3Click = mapPopupView.findViewById(R.id.tv3);


            mapPopupWindow = new PopupWindow(mapPopupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Dismissal by any route, including outside touches, restores full brightness here.
            mapPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();
                }
            });

            // Both target types pass the stored lng and lat strings unchanged to gaoDe. The popup
            // is dismissed and the window brightened in every case.
            tv1Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (typeDao) {
                        case "1"://拾货地址
                            gaoDe(getActivity(), lng, lat, jutiStrAdd);
                            break;
                        case "2"://送货地址
                            gaoDe(getActivity(), lng, lat, jutiStrAdd);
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
                        case "1"://拾货地址
                            // lat and lng are parsed, which throws on non-numeric text, and
                            // converted with LngLonUtilCui.gcj02_To_Bd09. Element 0 of the result
                            // is passed on as latitude and element 1 as longitude.
                            double[] doublesLanLng = LngLonUtilCui.gcj02_To_Bd09(Double.parseDouble(lat), Double.parseDouble(lng));

                            goToBaiduActivity(getActivity(), jutiStrAdd, String.valueOf(doublesLanLng[0]), String.valueOf(doublesLanLng[1]));

                            break;
                        case "2"://送货地址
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
                        case "1"://拾货地址

                            // The raw strings go to gotoTengxun in its name, lng, lat parameter
                            // order.
                            gotoTengxun(getActivity(), jutiStrAdd, lng, lat);

                            break;
                        case "2"://送货地址

                            gotoTengxun(getActivity(), jutiStrAdd, lng, lat);
                            break;
                    }

                    mapPopupWindow.dismiss();
                    lighton();

                }
            });
            //设置弹出窗体的背景
            mapPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // A background drawable together with focusable and outside-touchable lets an outside
            // touch dismiss the popup, which runs the dismiss listener.
            mapPopupWindow.setFocusable(true);
            mapPopupWindow.setOutsideTouchable(true);


            // Only the y offset moves, from one parent height below to its final place, over 200
            // ms with acceleration.
            mapPopupAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                    1f, Animation.RELATIVE_TO_PARENT, 0f);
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
        // If the popup is already showing, it is closed and brightness is restored first. The
        // click handler calls lightoff right after this method returns, so the window ends dimmed.
        if (mapPopupWindow.isShowing()) {
            mapPopupWindow.dismiss();
            lighton();

        }
        // Anchored at the bottom centre of the activity's R.id.setting view; the slide-in
        // animation starts on the popup content right after.
        mapPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.setting), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mapPopupView.startAnimation(mapPopupAnimation);


    }

    //腾讯地图
    private static void gotoTengxun(Context ctx, String toName, String lng, String lat) {
        boolean isAvilible = isAvilible(ctx, "com.tencent.map");
        if (isAvilible) {
            double toLat = 0, toLng = 0;
            if (!TextUtils.isEmpty(lat)) {
                toLat = Double.parseDouble(lat);
            }
            if (!TextUtils.isEmpty(lng)) {
                toLng = Double.parseDouble(lng);
            }

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(
                    "qqmap://map/routeplan?type=drive&from=&fromcoord=&to=" + Uri.encode(toName) + "&tocoord=" + toLat + "," + toLng + "&policy=0&referer=appName"));
            ctx.startActivity(intent);
        } else {
            ToastFactory.getToast(ctx, "您尚未安装腾讯地图").show();
            Uri uri = Uri.parse("market://details?id=com.tencent.map");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ctx.startActivity(intent);
        }
    }

    //百度地图
    private static void goToBaiduActivity(Context ctx, String toName, String lat, String lng) {
        // Same fallback of 0 for empty strings. The destination is written as latlng:lat,lng with
        // the encoded name, and the route mode is driving; without the app, its store listing
        // opens.
        boolean isAvilible = isAvilible(ctx, "com.baidu.BaiduMap");
        if (isAvilible) {
            double toLat = 0, toLng = 0;
            if (!TextUtils.isEmpty(lat)) {
                toLat = Double.parseDouble(lat);
            }
            if (!TextUtils.isEmpty(lng)) {
                toLng = Double.parseDouble(lng);
            }
            String urlValue = "baidumap://map/direction?origin=我的位置&destination=latlng:" + toLat + "," + toLng + "|name:" + Uri.encode(toName) + "&mode=driving&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlValue));
            ctx.startActivity(intent);
        } else {
            ToastFactory.getToast(ctx, "您尚未安装百度地图").show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ctx.startActivity(intent);
        }
    }

    //高德打开
    private static void gaoDe(Context mContext, String lng, String lat, String adr) {
        // The strings are inserted as dlat and dlon without parsing. Exceptions from startActivity
        // are caught only on this installed branch, not on the store-link branch.
        if (isAvilible(mContext, "com.autonavi.minimap")) {
            try {
                String uriString = "amapuri://route/plan/?sid=BGVIS1&slat=&slon=&sname=&did=&dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode(adr) + "&dev=0&t=0";
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uriString));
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
     *
     * @param context
     * @param packageName：应用包名
     * @return
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Compares the exact package name against every entry of getInstalledPackages(0), and a
        // null list yields false. Example: "com.tencent.map" returns true only when that exact
        // name is installed.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);// 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }


}
