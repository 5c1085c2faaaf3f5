/*
 * Shows the notice list for the logged-in driver in a RecyclerView and switches to an empty-state
 * view when the server returns no entries. init builds the adapter over allList, which is the one
 * list the adapter reads. getDataList then posts the session uid as driverId to noticeList and, on
 * success, refills allList and notifies the adapter. nowPageIndex stays at 1 in this code, so each
 * successful load replaces the list rather than adding to it.
 */
package com.lx.waimaiqishou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseActivity;
import com.lx.waimaiqishou.bean.GongGaoListBean;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.http.SpotsCallBack;
import com.lx.waimaiqishou.net.NetClass;
import com.lx.waimaiqishou.utils.SPTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class GongGaoActivity extends BaseActivity {

    private static final String TAG = "GongGaoActivity";
    private RecyclerView recyclerView;
    private GongGaoAdapter gongGaoAdapter;

    /**
     * The adapter holds this same list instance, so the list must be changed in place with clear
     * and addAll, never reassigned, or the adapter would keep showing the old entries.
     */
    private List<GongGaoListBean.DataListBean> allList;

    private LinearLayout noDataLinView;

    private int nowPageIndex = 1;
    private int totalPage = 1;

    private int itemPosition;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.gonggao_activity);

        init();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        topTitle.setText("公告管理");

        recyclerView = findViewById(R.id.recyclerView);
        noDataLinView = findViewById(R.id.noDataLinView);

        allList = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        gongGaoAdapter = new GongGaoAdapter(mContext, allList);
        recyclerView.setAdapter(gongGaoAdapter);

        getDataList();
    }

    private void getDataList() {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "noticeList", params,
                new SpotsCallBack<GongGaoListBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, GongGaoListBean resultBean) {

                        // A null dataList changes nothing, and whatever the screen already showed
                        // stays.
                        if (resultBean.getDataList() != null) {

                            // An empty result hides the RecyclerView but leaves allList and the
                            // adapter as they were.
                            if (resultBean.getDataList().size() == 0) {

                                recyclerView.setVisibility(View.GONE);
                                noDataLinView.setVisibility(View.VISIBLE);
                            } else {
                                // At page 1 the old entries are cleared first; on any later page
                                // the new entries would be appended after them.
                                if (nowPageIndex == 1) {
                                    allList.clear();
                                }

                                recyclerView.setVisibility(View.VISIBLE);
                                noDataLinView.setVisibility(View.GONE);

                                allList.addAll(resultBean.getDataList());
                                // notifyDataSetChanged redraws every row, which is needed because
                                // the whole content of allList may have changed.
                                gongGaoAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
    }
}
