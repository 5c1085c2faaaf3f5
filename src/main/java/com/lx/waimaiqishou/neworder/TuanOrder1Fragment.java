/*
 * Lists waiting group orders ten per page in a SmartRefreshLayout. Pull-to-refresh resets to page
 * 1, and load-more steps nowPageIndex up to the totalPage from the last successful reply.
 * getDataList's success path either fills the list or shows the empty view. Row buttons call
 * orderAction, which on success removes the row and posts MessageEvent 3. This fragment subscribes
 * to that event too, so the post also triggers its own autoRefresh. The fragment registers with
 * EventBus in onCreateView and unregisters in onDestroy.
 */
package com.lx.waimaiqishou.neworder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.adapter.TuanOrder2Adapter;
import com.lx.waimaiqishou.bean.TuanOrderBean;
import com.lx.waimaiqishou.common.PhoneStateBean;
import com.lx.waimaiqishou.event.MessageEvent;
import com.lx.waimaiqishou.home2.Order4Fragment;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.http.SpotsCallBack;
import com.lx.waimaiqishou.net.NetClass;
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
 * 待接单 tab of the group orders: driverGroupOrderList type "0" (status 8). Rows reject
 * (judanGroup) or accept (jiedanGroup) as TuanOrder2Fragment does, open the detail and navigate.
 */
public class TuanOrder1Fragment extends Fragment {

    private static final String TAG = "TuanOrder1Fragment";
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout noDataLinView;
    private TuanOrder2Adapter tuanOrder2Adapter;
    private List<TuanOrderBean.DataListBean> allList;
    /**
     * The page index is 1-based. totalPage starts at 1, so load-more requests nothing until a
     * reply has set it.
     */
    private int nowPageIndex = 1;
    private int totalPage = 1;

    public static Fragment newInstance() {
        return new TuanOrder1Fragment();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.POSTING)
    public void getEventmessage(MessageEvent messageEvent) {
        // Event type 3 is also posted by this fragment's own orderAction. POSTING runs this on the
        // poster's thread, which is the main thread for that post.
        if (messageEvent.getMessageType() == 3) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The visibility hint can arrive before onCreateView has set the layout, so
                    // the refresh is skipped in that case.
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.autoRefresh();
                    }
                }
            }, 100);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(container.getContext(), R.layout.order_fragment_layout, null);
        // Registration lasts until onDestroy, but onCreateView can run again for the same
        // instance. The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        noDataLinView = view.findViewById(R.id.noDataLinView);
        allList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tuanOrder2Adapter = new TuanOrder2Adapter(getActivity(), allList);
        recyclerView.setAdapter(tuanOrder2Adapter);
        tuanOrder2Adapter.setOnItemClickListener(getOnItemClickListener());
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is cleared before the request, so old rows disappear while page 1
                // loads.
                allList.clear();
                tuanOrder2Adapter.notifyDataSetChanged();
                nowPageIndex = 1;
                getDataList(nowPageIndex + "", "10", "0");
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with totalPage 3: load-more at page 1 asks for page 2, at page 2
                // asks for page 3, and at page 3 sends nothing. finishLoadMore runs right away
                // without waiting for the reply.
                if (nowPageIndex < totalPage) {
                    nowPageIndex++;
                    getDataList(nowPageIndex + "", "10", "0");
                }
                smartRefreshLayout.finishLoadMore();
            }
        });
        smartRefreshLayout.autoRefresh();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private TuanOrder2Adapter.OnItemClickListener getOnItemClickListener() {
        return new TuanOrder2Adapter.OnItemClickListener() {
            @Override
            public void onClickListener(int position, View view, String orderId, String quJW, String songJW, String quAdd, String songAdd, String type, String state) {
                switch (view.getId()) {
                    case R.id.TvButton1://拒单
                        orderAction("judanGroup", orderId, position);
                        break;
                    case R.id.TvButton2://接单
                        orderAction("jiedanGroup", orderId, position);
                        break;
                    case R.id.daohangView1://取货点导航
                        Order4Fragment.showDaoHang(getActivity(), quJW, quAdd);
                        break;
                    case R.id.daohangView2://送货点导航
                        Order4Fragment.showDaoHang(getActivity(), songJW, songAdd);
                        break;
                    case R.id.llView://详情
                        // The detail screen receives the order id under the key "orderID".
                        Intent intent = new Intent(getActivity(), TuanOrderDetailActivity.class);
                        intent.putExtra("orderID", orderId);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    // Removes this order's row, wherever the row now stands in the list.
    private void removeOrder(String orderID) {
        for (int i = 0; i < allList.size(); i++) {
            // orderID must be non-null because equals is called on it. Only the first matching row
            // is removed, and no match leaves the list unchanged.
            if (orderID.equals(allList.get(i).getOrderId())) {
                allList.remove(i);
                return;
            }
        }
    }

    /**
     * Rejects ("judanGroup") or accepts ("jiedanGroup") one waiting order; on success the row
     * leaves this tab and an accepted order shows up under 待取件 (MessageEvent 3).
     */
    private void orderAction(String path, String orderId, int position) {
        Map<String, String> params = new HashMap<>();
        // The driver id comes from the session value "uid", as in getDataList.
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("orderId", orderId);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + path, params, new SpotsCallBack<PhoneStateBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                ToastFactory.getToast(getActivity(), resultBean.getResultNote()).show();
                // The row is removed by id rather than by the clicked position.
                removeOrder(orderId);
                tuanOrder2Adapter.notifyDataSetChanged();
                // Besides other subscribers, this fragment's own getEventmessage receives the
                // event, so the list is then reloaded from page 1.
                EventBus.getDefault().post(new MessageEvent(3, null, null, null, null, null, null, null, null));
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void getDataList(String nowPage, String pageCount, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("nowPage", nowPage);
        params.put("pageCount", pageCount);
        params.put("type", type);
        OkHttpHelper.getInstance().post(getActivity(), NetClass.BASE_URL + "driverGroupOrderList", params, new SpotsCallBack<TuanOrderBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, TuanOrderBean resultBean) {
                // finishRefresh runs on both the success and error paths, so the refresh header
                // always stops.
                smartRefreshLayout.finishRefresh();
                // A null dataList leaves both the list and totalPage untouched.
                if (resultBean.getDataList() != null) {
                    totalPage = resultBean.getTotalPage();
                    if (resultBean.getDataList().size() == 0) {
                        // An empty page 1 shows the no-data view. An empty later page changes
                        // nothing on screen.
                        if (nowPageIndex == 1) {
                            recyclerView.setVisibility(View.GONE);
                            noDataLinView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (nowPageIndex == 1) {
                            // A page 1 reply replaces the list instead of adding to whatever is in
                            // it.
                            allList.clear();
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataLinView.setVisibility(View.GONE);
                        allList.addAll(resultBean.getDataList());
                        tuanOrder2Adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                smartRefreshLayout.finishRefresh();
                // The index is rolled back on failure. For example, if page 3 fails, nowPageIndex
                // returns to 2 and the next load-more asks for page 3 again. On page 1 it stays at
                // 1.
                if (nowPageIndex > 1) {
                    nowPageIndex--;
                }
            }
        });
    }
}
