/*
 * Shows a fixed list of banks to choose an account bank from: the inline JSON is parsed with Gson
 * into a KaiHuHangBean, whose data list feeds a SelectBankNameAdapter in a vertical RecyclerView.
 * Tapping a row posts a TypeEvent carrying the whole list and the tapped index on the default
 * EventBus and then closes the page. The choice therefore reaches whatever code subscribes to
 * TypeEvent, not the caller through an activity result.
 */
package com.lx.waimaiqishou.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.adapter.SelectBankNameAdapter;
import com.lx.waimaiqishou.base.BaseActivity;
import com.lx.waimaiqishou.bean.KaiHuHangBean;
import com.lx.waimaiqishou.event.TypeEvent;

import org.greenrobot.eventbus.EventBus;

public class SelectBankNameActivity extends BaseActivity {


    private SelectBankNameAdapter selectBankNameAdapter;
    private RecyclerView recyclerView;

    /**
     * Thirteen entries, each with bankID, bankName and servicesimage keys; for Gson to fill them,
     * these keys must match the field names of KaiHuHangBean's list items. The order here is the
     * order on screen and decides the index sent on tap.
     */
    private String bankListJson = "{\n" +
            "    \"dataList\": [\n" +
            "        {\n" +
            "            \"bankID\": \"CCB\",\n" +
            "            \"bankName\": \"中国建设银行\",\n" +
            "            \"servicesimage\": \"http://203.0.113.10:8080/supplyanddemand/userfiles/files/2020/7/202007091103222053.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"bankID\": \"ABC\",\n" +
            "            \"bankName\": \"中国农业银行\",\n" +
            "            \"servicesimage\": \"http://203.0.113.10:8080/supplyanddemand/userfiles/files/2020/7/202007091103222053.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"bankID\": \"ICBC\",\n" +
            "            \"bankName\": \"中国工商银行\",\n" +
            "            \"servicesimage\": \"http://203.0.113.10:8080/supplyanddemand/userfiles/files/2020/7/202007091103222053.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"bankID\": \"CMBC\",\n" +
            "            \"bankName\": \"中国民生银行\",\n" +
            "            \"servicesimage\": \"http://203.0.113.10:8080/supplyanddemand/userfiles/files/2020/7/202007091103222053.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"bankID\": \"CMB\",\n" +
            "            \"bankName\": \"招商银行\",\n" +
            "            \"servicesimage\": \"http://203.0.113.10:8080/supplyanddemand/userfiles/files/2020/7/202007091103222053.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"bankID\": \"CIB\",\n" +
            "            \"bankName\": \"兴业银行\",\n" +
            "            \"servicesimage\": \"http://203.0.113.10:8080/supplyanddemand/userfiles/files/2020/7/202007091103222053.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"bankID\": \"BOB\",\n" +
            "            \"bankName\": \"北京银行\",\n" +
            "            \"servicesimage\": \"http://203.0.113.10:8080/supplyanddemand/userfiles/files/2020/7/202007091103222053.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"bankID\": \"BCM\",\n" +
            "            \"bankName\": \"交通银行\",\n" +
            "            \"servicesimage\": \"http://203.0.113.10:8080/supplyanddemand/userfiles/files/2020/7/202007091103222053.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"bankID\": \"CEB\",\n" +
            "            \"bankName\": \"中国光大银行\",\n" +
            "            \"servicesimage\": \"http://203.0.113.10:8080/supplyanddemand/userfiles/files/2020/7/202007091103222053.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"bankID\": \"CITIC\",\n" +
            "            \"bankName\": \"中信银行\",\n" +
            "            \"servicesimage\": \"http://203.0.113.10:8080/supplyanddemand/userfiles/files/2020/7/202007091103222053.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"bankID\": \"GDB\",\n" +
            "            \"bankName\": \"广东发展银行\",\n" +
            "            \"servicesimage\": \"http://203.0.113.10:8080/supplyanddemand/userfiles/files/2020/7/202007091103222053.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"bankID\": \"CPDB\",\n" +
            "            \"bankName\": \"上海浦东发展银行\",\n" +
            "            \"servicesimage\": \"http://203.0.113.10:8080/supplyanddemand/userfiles/files/2020/7/202007091103222053.jpg\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"bankID\": \"SDB\",\n" +
            "            \"bankName\": \"深圳发展银行\",\n" +
            "            \"servicesimage\": \"http://203.0.113.10:8080/supplyanddemand/userfiles/files/2020/7/202007091103222053.jpg\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be in place before init, because init looks up the RecyclerView inside
        // it.
        setContainer(R.layout.selectbankname_activity);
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
        topTitle.setText("请选择开户行");
        recyclerView = findViewById(R.id.recyclerView);

        Gson gson = new Gson();
        // The string is parsed again each time the page is created; its top-level dataList array
        // becomes the list returned by getDataList().
        KaiHuHangBean kaiHuHangBean = gson.fromJson(bankListJson, KaiHuHangBean.class);

        // The layout manager is set before the adapter, so the rows are laid out in a single
        // vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        selectBankNameAdapter = new SelectBankNameAdapter(mContext, kaiHuHangBean.getDataList());
        recyclerView.setAdapter(selectBankNameAdapter);
        // The name and id arguments are not used; receivers get the list and index i and can read
        // both values from dataList.get(i).
        selectBankNameAdapter.setOnItemClickListener(new SelectBankNameAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int i, String name, String id) {
                // post is not sticky, so only subscribers registered at this moment receive the
                // choice; finish runs right after it.
                EventBus.getDefault().post(new TypeEvent(kaiHuHangBean.getDataList(), i));
                finish();
            }
        });


    }

}
