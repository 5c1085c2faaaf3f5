/*
 * Lists the driver's bank cards and lets the driver pick, delete or add one. Picking a card posts
 * a type 2 MessageEvent carrying its bank name, number and id, then closes the screen after 500
 * ms. A long press asks for confirmation, deletes the card on the server and then removes its row.
 * The add button opens AddBankActivity. This activity stays registered on the event bus, so a type
 * 2 event without a card reloads the list.
 */
package com.lx.waimaiqishou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.adapter.MyBankListAdapter;
import com.lx.waimaiqishou.base.BaseActivity;
import com.lx.waimaiqishou.bean.MyBankListBean;
import com.lx.waimaiqishou.common.PhoneStateBean;
import com.lx.waimaiqishou.event.MessageEvent;
import com.lx.waimaiqishou.http.BaseCallback;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.http.SpotsCallBack;
import com.lx.waimaiqishou.net.NetClass;
import com.lx.waimaiqishou.utils.SPTool;
import com.lx.waimaiqishou.utils.ToastFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBankListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private MyBankListAdapter myBankListAdapter;
    /**
     * Shared with the adapter. It is cleared and refilled in place, never replaced.
     */
    private List<MyBankListBean.DataListBean> allList;

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.mybanklist_activity);

        init();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.POSTING)
    public void getEventmessage(MessageEvent messageEvent) {

        // Only the type 2 event of an added card (it carries no card) refreshes the list. The one
        // this screen posts for a picked card, and other types, are ignored.
        if (messageEvent.getMessageType() == 2 && messageEvent.getKeyWord3() == null) {
            // Cleared first because getDataList only appends.
            allList.clear();
            getDataList();
        } else {
            return;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters so the event bus drops its reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        topTitle.setText("银行卡");

        LinearLayout addBank = findViewById(R.id.addBank);
        addBank.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);

        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        allList = new ArrayList<>();
        myBankListAdapter = new MyBankListAdapter(mContext, allList);
        recyclerView.setAdapter(myBankListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        myBankListAdapter.setOnItemClickListener(new MyBankListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position, String bankName, String cardNumber, String kaID) {

                // With POSTING delivery, every MessageEvent subscriber runs before post returns.
                // That includes this activity's getEventmessage, which ignores an event that
                // carries a card.
                EventBus.getDefault().post(new MessageEvent(2, bankName, cardNumber,kaID, null, null,
                        null, null, null));
                //發送數據，執行完後關閉界面
                new Handler().postDelayed(new Runnable() {
                    // Runs 500 ms later on the handler's looper. The event has already reached its
                    // subscribers, because post returned before this was scheduled.
                    public void run() {


                        MyBankListActivity.this.finish();
                    }
                }, 500);
            }

            @Override
            public void onItemLongClick(int position, String bankName, String cardNumber, String kaID) {

                StyledDialog.init(mContext);
                StyledDialog.buildIosAlert("", "\r是否删除银行卡?", new MyDialogListener() {

                    @Override
                    public void onFirst() {
                    }

                    @Override
                    public void onSecond() {
                        // The position captured at the long press is later used to remove the row.
                        delBankCardMe(kaID,position);
                    }
                }).setBtnColor(R.color.mainColor2,
                        R.color.mainColor1, 0).setBtnText("取消", "确定").show();


            }
        });

        getDataList();
    }

    private void delBankCardMe(String kaID,int position) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("cardId",kaID);

        // The failure and error callbacks are empty, so only a successful response changes the
        // list.
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "delBankCard", params,
                new BaseCallback<PhoneStateBean>() {
                    @Override
                    public void onFailure(okhttp3.Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(okhttp3.Response response) {

                    }

                    @Override
                    public void onSuccess(okhttp3.Response response, PhoneStateBean resultBean) {
                        // Shows the server's result note as a toast.
                        ToastFactory.getToast(mContext,resultBean.getResultNote()).show();

                        // Removes the row at the position captured when the dialog was opened.
                        allList.remove(position);
                        myBankListAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(okhttp3.Response response, int code, Exception e) {

                    }
                });
    }

    private void getDataList() {
        Map<String, String> params = new HashMap<>();
        // Only the driver id is sent, with no page parameters, and one response fills the whole
        // list.
        params.put("driverId", SPTool.getSessionValue("uid"));

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "bankCardList", params,
                new SpotsCallBack<MyBankListBean>(mContext) {
                    @Override
                    public void onSuccess(okhttp3.Response response, MyBankListBean resultBean) {
                        // Appends, so callers clear allList first. init calls this while the list
                        // is still empty.
                        allList.addAll(resultBean.getDataList());
                        myBankListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        // addBank is the only view that uses this listener.
        if (view.getId() == R.id.addBank) {
            startActivity(new Intent(mContext, AddBankActivity.class));
        }
    }
}
