/*
 * Shows the driver's message list with pull-to-refresh and paging. A message is marked read on the
 * server before its detail screen opens, and a message is deleted after a confirmation dialog.
 * Opening the screen starts an automatic refresh, which clears the list and requests page 1.
 * Load-more requests the next page while nowPageIndex is below totalPage, and getDataList's
 * callback appends each page's rows. A successful read posts an EvenDyNameState event, which this
 * activity receives and applies to the row at itemPosition.
 */
package com.lx.waimaiqishou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.adapter.MessageAdapter;
import com.lx.waimaiqishou.base.BaseActivity;
import com.lx.waimaiqishou.bean.MessageBean;
import com.lx.waimaiqishou.bean.MyInfoBean;
import com.lx.waimaiqishou.common.PhoneStateBean;
import com.lx.waimaiqishou.event.EvenDyNameState;
import com.lx.waimaiqishou.event.MessageActionBean;
import com.lx.waimaiqishou.http.BaseCallback;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.http.SpotsCallBack;
import com.lx.waimaiqishou.net.NetClass;
import com.lx.waimaiqishou.utils.SPTool;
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

public class MessageActivity extends BaseActivity{

    private static final String TAG = "MessageActivity";

    //smartRefreshLayout
    private SmartRefreshLayout smartRefreshLayout;

    private RecyclerView recyclerView;
    private MessageAdapter messageAdapter;
    /**
     * The same list instance the adapter was built with. It is changed in place and never
     * replaced, so every change must be followed by notifyDataSetChanged.
     */
    private List<MessageBean.DataListBean> allList;

    private LinearLayout noDataLinView;

    //分页len
    private int nowPageIndex = 1;
    /**
     * Total page count last reported by the server. It starts at 1, so load-more requests nothing
     * until a page has arrived.
     */
    private int totalPage = 1;
    /**
     * Row last tapped for reading. The status event updates this index, not a row looked up by
     * message id.
     */
    private int itemPosition;

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.message_activity);

        init();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.POSTING)
    public void getEventmessage(EvenDyNameState stateEvent) {

        MessageActionBean messageActionBean = stateEvent.getMessageActionBean();

        // With POSTING delivery this runs inside EventBus.post, during readItemMessage's success
        // callback, so the row changes before gotoMessageDetail starts the detail screen.
        allList.get(itemPosition).setStatus(messageActionBean.getStatus());
        //通知适配器刷新消息状态
        messageAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters so the event bus drops its reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        topTitle.setText("消息");

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        noDataLinView = findViewById(R.id.noDataLinView);

        // Starts the first load through the refresh listener set below, rather than calling
        // getDataList directly.
        smartRefreshLayout.autoRefresh();

        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        allList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        messageAdapter = new MessageAdapter(mContext, allList);
        recyclerView.setAdapter(messageAdapter);

        messageAdapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(int position, View view, String id, String title,String content,String adTime,String type) {
                // One listener serves both the row body and its delete icon, which are told apart
                // by the clicked view's id.
                switch (view.getId()) {
                    case R.id.llView:
                        // Stored before the request so the status event can find the row once the
                        // server confirms.
                        itemPosition = position;
                        readItemMessage(id,title,content,adTime,type);
                        break;
                    case R.id.delImage:
                        StyledDialog.init(mContext);
                        // onFirst is the cancel button and does nothing. onSecond is the confirm
                        // button and starts the deletion.
                        StyledDialog.buildIosAlert("", "\r是否删除消息?", new MyDialogListener() {

                            @Override
                            public void onFirst() {
                            }

                            @Override
                            public void onSecond() {
                                delMessID(position,id);
                            }
                        }).setBtnColor(R.color.mainColor2,
                                R.color.mainColor1, 0).setBtnText("取消", "确定").show();
                        break;
                }
            }
        });


        // 刷新事件监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing first leaves the list empty while it reloads. Resetting nowPageIndex to
                // 1 makes the callback treat the result as the first page.
                allList.clear();
                messageAdapter.notifyDataSetChanged();
                nowPageIndex = 1;


                // The arguments are page number, page size 10 and user type "1", all sent as
                // strings.
                getDataList(String.valueOf(nowPageIndex),"10","1");

                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });

        // 加载事件监听
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Example: with totalPage 3 and nowPageIndex 2 this asks for page 3. Once
                // nowPageIndex is 3, nothing is requested and both indicators are finished.
                if (nowPageIndex < totalPage) {
                    nowPageIndex++;

                    getDataList(String.valueOf(nowPageIndex),"10","1");

                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    smartRefreshLayout.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    // Closes the refresh indicator after a 2000 ms delay, reported as a success,
                    // without marking that there is no more data.
                    smartRefreshLayout.finishRefresh(2000, true, false);
                    smartRefreshLayout.finishLoadMore();
                }

            }
        });

    }

    private void readItemMessage(String id, String title, String content,String adTime,String type) {
        Map<String, String> params = new HashMap<>();
        // The driver id is the session value stored under "uid".
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("id",id);

        // onFailure, onResponse and onError are empty, so a failed request neither updates the row
        // nor opens the detail screen.
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "updateMsgStatus", params,
                new BaseCallback<MyInfoBean>() {
                    @Override
                    public void onFailure(okhttp3.Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(okhttp3.Response response) {

                    }

                    @Override
                    public void onSuccess(okhttp3.Response response, MyInfoBean resultBean) {

                        MessageActionBean messageActionBean = new MessageActionBean();
                        // Status "1" reaches the tapped row through getEventmessage.
                        messageActionBean.setStatus("1");
                        EventBus.getDefault().post(new EvenDyNameState(messageActionBean));

                        // The detail screen opens only after the server has accepted the update.
                        gotoMessageDetail(title,content,adTime,type);
                    }

                    @Override
                    public void onError(okhttp3.Response response, int code, Exception e) {

                    }
                });
    }

    private void gotoMessageDetail(String title, String content,String adTime,String type) {
        // MessageDetailActivity reads these four extras back under the same keys.
        Intent intent = new Intent(this, MessageDetailActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        intent.putExtra("adTime",adTime);
        startActivity(intent);
    }

    // Removes this message's row, wherever the row now stands in the list.
    private void removeMessage(String id) {
        // Returns after the first match, so only one row is removed even if ids repeat.
        for (int i = 0; i < allList.size(); i++) {
            if (id.equals(allList.get(i).getId())) {
                allList.remove(i);
                return;
            }
        }
    }

    /**
     * Removes the message's row locally only after the server confirms, found by its id
     * (position, captured when the row was tapped, is not used).
     */
    private void delMessID(int position,String id) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("id",id);

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "delmsg", params,
                new SpotsCallBack<PhoneStateBean>(mContext) {
                    @Override
                    public void onSuccess(okhttp3.Response response, PhoneStateBean resultBean) {

                        removeMessage(id);
                        messageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(okhttp3.Response response, int code, Exception e) {

                    }
                });
    }

    private void getDataList(String nowPage,String pageCount,String userType) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("nowPage",nowPage);
        params.put("pageCount",pageCount);
        params.put("userType",userType);

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "messageList", params,
                new SpotsCallBack<MessageBean>(mContext) {
                    @Override
                    public void onSuccess(okhttp3.Response response, MessageBean resultBean) {
                        // Stops the refresh indicator whether or not the response carries a list.
                        smartRefreshLayout.finishRefresh();

                        // A null data list leaves totalPage, the list and both views as they were.
                        if (resultBean.getDataList() != null) {
                            totalPage = resultBean.getTotalPage();
                            // An empty page 1 replaces the list with the no-data view; an empty
                            // later page appends nothing.
                            if (resultBean.getDataList().size() == 0 && nowPageIndex == 1) {
                                recyclerView.setVisibility(View.GONE);
                                noDataLinView.setVisibility(View.VISIBLE);
                            } else {
                                // A page-1 response replaces the rows instead of adding to them,
                                // so rows already shown are not doubled.
                                if (nowPageIndex == 1) {
                                    allList.clear();
                                }

                                recyclerView.setVisibility(View.VISIBLE);
                                noDataLinView.setVisibility(View.GONE);
                                allList.addAll(resultBean.getDataList());
                                messageAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        // Only the refresh indicator is stopped. The list keeps the rows it had.
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }
}
