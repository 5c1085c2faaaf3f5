/*
 * Shows a paged, pull-to-refresh list of finished orders, with Home2Adapter rendering rows from
 * allList inside a SmartRefreshLayout. A refresh clears the list and loads page 1. Load-more
 * advances nowPageIndex while it is below totalPage, and getDataList appends each reply and steps
 * the page back on error. Type-3 EventBus messages and becoming visible both trigger autoRefresh.
 * Row clicks open the detail, show the navigation popup, or confirm and post a delete that removes
 * the row locally. showDaoHang, setWindowAlpha and openMap are static and use only their
 * arguments, not fragment state.
 */
package com.lx.waimaiqishou.home2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lx.waimaiqishou.R;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已完成 tab: the rider's delivered (4) and rated (5) orders, driverOrderList type "3". Rows open the
 * detail, navigate, or delete the order after a confirm.
 */
public class Order4Fragment extends Fragment {

    private static final String TAG = "Order4Fragment";
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout noDataLinView;
    /**
     * nowPageIndex is the last requested page, starting at 1; totalPage comes from each successful
     * reply and caps load-more. Before the first reply both are 1, so load-more requests nothing.
     */
    private int nowPageIndex = 1;
    private int totalPage = 1;
    /**
     * Handed to Home2Adapter at creation; every change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<OrderListBean.DataListBean> allList;
    private Home2Adapter home2Adapter;

    public static Fragment newInstance() {
        return new Order4Fragment();
    }

    /**
     * The null check skips calls made before onCreateView has set smartRefreshLayout. The refresh
     * itself runs 100 ms later on the calling thread's looper.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.autoRefresh();
                    }
                }
            }, 100);
        }
    }

    /**
     * POSTING runs this on the poster's thread, and autoRefresh touches views, so type 3 must be
     * posted from the main thread.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.POSTING)
    public void getEventmessage(MessageEvent event) {
        // Deliveries elsewhere post type 3, which moves orders into this tab.
        if (event.getMessageType() == 3) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the container's context, so this expects a non-null container; the view is inflated
        // without attaching it.
        View view = View.inflate(container.getContext(), R.layout.order_fragment_layout, null);
        // The isRegistered guard prevents a second registration, which EventBus rejects, when the
        // view is built again for a fragment that is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        noDataLinView = view.findViewById(R.id.noDataLinView);
        // A fresh list and adapter are made each time the view is built, so a rebuilt view starts
        // empty and refreshes.
        allList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        home2Adapter = new Home2Adapter(getActivity(), allList);
        recyclerView.setAdapter(home2Adapter);
        home2Adapter.setOnItemClickListener(getOnItemClickListener());
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing before the request empties the screen at once; the page-1 reply clears
                // again before adding, so overlapping refreshes do not duplicate rows.
                allList.clear();
                home2Adapter.notifyDataSetChanged();
                nowPageIndex = 1;
                getDataList(String.valueOf(nowPageIndex), "10", "3");
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances only while pages remain. For example, totalPage 3 allows pages 2 and 3,
                // after which load-more just finishes. finishLoadMore runs immediately, not after
                // the reply arrives.
                if (nowPageIndex < totalPage) {
                    nowPageIndex++;
                    getDataList(String.valueOf(nowPageIndex), "10", "3");
                }
                smartRefreshLayout.finishLoadMore();
            }
        });
        // First load as soon as the view exists; the refresh listener above does the request.
        smartRefreshLayout.autoRefresh();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when the fragment itself is destroyed, pairing with the guarded
        // register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    private Home2Adapter.OnItemClickListener getOnItemClickListener() {
        return new Home2Adapter.OnItemClickListener() {
            @Override
            public void onClickListener(int position, View view, String orderID, String qHJW, String sHJW, String quAdd, String shAdd, String type, String jieDanTime, String daoTimeEnd, String time1, String systemUpdateTime) {
                // The clicked view's id picks the action. The other arguments carry the row's
                // values, of which only the position, order id, coordinates and addresses are used
                // here.
                switch (view.getId()) {
                    case R.id.llView://跳转详情页面
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("orderID", orderID);
                        startActivity(intent);
                        break;
                    case R.id.daohangView1://取货地址导航
                        // qHJW and sHJW are "longitude,latitude" strings, passed to showDaoHang
                        // with the matching address.
                        showDaoHang(getActivity(), qHJW, quAdd);
                        break;
                    case R.id.daohangView2://收货地址导航
                        showDaoHang(getActivity(), sHJW, shAdd);
                        break;
                    // Both button ids lead to the same delete confirmation.
                    case R.id.TvButton10:
                    case R.id.TvButton7://删除订单
                        StyledDialog.init(getActivity());
                        StyledDialog.buildIosAlert("", "\r是否删除订单?", new MyDialogListener() {
                            @Override
                            public void onFirst() {
                            }

                            @Override
                            public void onSecond() {
                                // position is passed along, but the row is found again by order
                                // id, since the list may change before the reply.
                                delOrderMe(orderID, position);
                            }
                        }).setBtnColor(R.color.mainColor2, R.color.mainColor1, 0).setBtnText("取消", "确定").show();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    // Removes this order's row, wherever the row now stands in the list.
    private void removeOrder(String orderID) {
        // Linear scan that removes only the first row with a matching id; an id no longer present
        // leaves the list unchanged.
        for (int i = 0; i < allList.size(); i++) {
            if (orderID.equals(allList.get(i).getOrderId())) {
                allList.remove(i);
                return;
            }
        }
    }

    //删除订单
    private void delOrderMe(String orderID, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderID);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "删除订单", params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                // Shows the reply's note before updating the list.
                ToastFactory.getToast(getActivity(), resultBean.getResultNote()).show();
                removeOrder(orderID);
                home2Adapter.notifyDataSetChanged();
                // Deleting the last row swaps in the empty view; a list that still has rows stays
                // visible.
                if (allList.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    noDataLinView.setVisibility(View.VISIBLE);
                }
            }

            // On error nothing changes, and the row stays listed.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * All parameters go out as text; this tab always sends type "3" with page size "10".
     */
    private void getDataList(String pageNo, String pageSize, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("nowPage", pageNo);
        params.put("pageCount", pageSize);
        params.put("type", type);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "driverOrderList", params, new SpotsCallBack<OrderListBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, OrderListBean resultBean) {
                // finishRefresh runs on every success, including replies without a dataList.
                smartRefreshLayout.finishRefresh();
                // A reply without a dataList changes nothing, not even totalPage.
                if (resultBean.getDataList() != null) {
                    totalPage = resultBean.getTotalPage();
                    // An empty page shows the empty view only for page 1; an empty later page
                    // leaves the existing rows on screen.
                    if (resultBean.getDataList().size() == 0) {
                        if (nowPageIndex == 1) {
                            recyclerView.setVisibility(View.GONE);
                            noDataLinView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Page 1 replaces whatever is in the list; later pages append to it.
                        if (nowPageIndex == 1) {
                            allList.clear();
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataLinView.setVisibility(View.GONE);
                        allList.addAll(resultBean.getDataList());
                        home2Adapter.notifyDataSetChanged();
                        home2Adapter.setType(type);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Steps the page back so the next load-more asks for the same page again; page 1
                // is never decremented. For example, a failed page 3 returns nowPageIndex to 2.
                if (nowPageIndex > 1) {
                    nowPageIndex--;
                }
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Navigation popup (pop_layout_dao_layout) anchored on the activity's R.id.setting view, as in
     * the sibling tabs: tv1 高德, tv2 百度, tv3 腾讯; tvCancel and cancelImage close it. lngLat is the
     * order's "longitude,latitude". A map app that is not installed opens its market page instead.
     * TuanOrder1Fragment uses it too.
     */
    public static void showDaoHang(final Activity activity, String lngLat, final String address) {
        // lngLat must contain a comma: the part before it is the longitude and the part after it
        // the latitude, so "116.4,39.9" gives lng 116.4 and lat 39.9. Without a comma, the index
        // [1] throws.
        final String lng = lngLat.split(",")[0];
        final String lat = lngLat.split(",")[1];
        View popupView = View.inflate(activity, R.layout.pop_layout_dao_layout, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Any dismissal restores full window alpha, undoing the 0.3 dim applied after showing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Each choice builds a route URI for one map app with the order's point as the
                // destination and the address URL-encoded; this first app takes lat and lon as
                // separate parameters.
                if (id == R.id.tv1) {
                    openMap(activity, "com.autonavi.minimap", "您尚未安装高德地图", "amapuri://route/plan/?sid=BGVIS1&slat=&slon=&sname=&did=&dlat="
                            + lat + "&dlon=" + lng + "&dname=" + Uri.encode(address) + "&dev=0&t=0");
                } else if (id == R.id.tv2) {
                    // The second app gets the point passed through LngLonUtilCui.gcj02_To_Bd09
                    // with (lat, lng); bd[0] and bd[1] are written in that order as the
                    // destination pair.
                    double[] bd = LngLonUtilCui.gcj02_To_Bd09(Double.parseDouble(lat), Double.parseDouble(lng));
                    openMap(activity, "com.baidu.BaiduMap", "您尚未安装百度地图", "baidumap://map/direction?origin=我的位置&destination=latlng:"
                            + bd[0] + "," + bd[1] + "|name:" + Uri.encode(address) + "&mode=driving&src=yourCompanyName|yourAppName");
                } else if (id == R.id.tv3) {
                    // The third app takes the encoded address first and the point as "lat,lng".
                    openMap(activity, "com.tencent.map", "您尚未安装腾讯地图", "qqmap://map/routeplan?type=drive&from=&fromcoord=&to="
                            + Uri.encode(address) + "&tocoord=" + lat + "," + lng + "&policy=0&referer=appName");
                }
                // Every button, including the two cancel ones, closes the popup after its action.
                popupWindow.dismiss();
            }
        };
        for (int id : new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tvCancel, R.id.cancelImage}) {
            popupView.findViewById(id).setOnClickListener(listener);
        }
        // A background drawable, together with focusable and outside-touchable, lets a tap outside
        // the popup or Back dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Anchored on R.id.setting to reach the window, so the activity passed in must contain
        // that view.
        popupWindow.showAtLocation((View) activity.findViewById(R.id.setting), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(activity, 0.3f);
    }

    /**
     * Dims or restores the whole activity window by rewriting the alpha in its attributes.
     */
    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private static void openMap(Context context, String packageName, String notInstalled, String url) {
        Intent intent;
        if (Order1Fragment.isAvilible(context, packageName)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else {
            ToastFactory.getToast(context, notInstalled).show();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "openMap: " + e.getMessage());
        }
    }
}
