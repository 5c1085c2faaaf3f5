/*
 * Runs the rider sign-up screen: it collects phone number, SMS code, password twice, a
 * province/city/district area and one or two rider types, checks them in a fixed order, and posts
 * them with the MD5-hashed password to the register endpoint. On start it parses the bundled
 * province.json on a worker thread into three index-aligned lists that feed a three-level picker,
 * and it fetches the URLs of two agreement pages. The code button first asks the server whether
 * the number is already registered, and only if not does it request an SMS code and start a
 * 60-second countdown. The click handler, the message handler and the network callbacks share the
 * activity's fields: the picker lists and isLoaded, the chosen area strings, the agreement URLs
 * and userTypeList.
 */
package com.lx.waimaiqishou.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseActivity;
import com.lx.waimaiqishou.bean.JsonBean;
import com.lx.waimaiqishou.common.NoticeDetailActivity;
import com.lx.waimaiqishou.common.PhoneStateBean;
import com.lx.waimaiqishou.http.BaseCallback;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.http.SpotsCallBack;
import com.lx.waimaiqishou.net.NetClass;
import com.lx.waimaiqishou.utils.GetJsonDataUtil;
import com.lx.waimaiqishou.utils.MD5Util;
import com.lx.waimaiqishou.utils.MyCountDownTimer;
import com.lx.waimaiqishou.utils.StringUtil;
import com.lx.waimaiqishou.utils.ToastFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * 注册页面
 * */
public class RegActivity extends BaseActivity {
    private static final String TAG = "RegActivity";

    /**
     * Views bound by ButterKnife.bind in initView; the validation messages in onClick show that
     * edit1 to edit4 hold the phone number, SMS code, password and confirm password.
     */
    @BindView(R.id.edit1)
    EditText edit1;
    @BindView(R.id.faCode)
    TextView faCode;
    @BindView(R.id.edit2)
    EditText edit2;
    @BindView(R.id.edit3)
    EditText edit3;
    @BindView(R.id.edit4)
    EditText edit4;
    @BindView(R.id.cityName)
    TextView cityName;
    @BindView(R.id.okID)
    TextView okID;
    @BindView(R.id.duiHao)
    ImageView duiHao;
    @BindView(R.id.xieYi1)
    TextView xieYi1;
    @BindView(R.id.xieYi2)
    TextView xieYi2;
    @BindView(R.id.llViewType1)
    LinearLayout llViewType1;
    @BindView(R.id.llViewType2)
    LinearLayout llViewType2;
    @BindView(R.id.imageType1)
    ImageView imageType1;
    @BindView(R.id.imageType2)
    ImageView imageType2;
    private Intent intent;

    /**
     * Message codes for mHandler: LOAD_DATA starts the parse thread, LOAD_SUCCESS enables the area
     * picker, and LOAD_FAILED is sent by parseData when the JSON cannot be read.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;

    /**
     * Set only from the handler once the parse thread reports success; until then taps on the area
     * field do nothing.
     */
    private boolean isLoaded = false;
    /**
     * Index-aligned picker data: options1Items[p] is a province, options2Items[p][c] is the name
     * of one of its cities and options3Items[p][c][d] is a district of that city, so the same p
     * and c select matching entries at every level.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private Thread thread;
    /**
     * allCityName is the space-joined area shown in cityName and is the only area value the submit
     * check looks at; province, city and town are sent to the server as separate fields.
     */
    private String allCityName;
    private String province;
    private String city;
    private String town;
    /**
     * Content URLs of the user agreement (type "0") and the privacy policy (type "8"); each stays
     * null until its aboutusDetail request succeeds.
     */
    private String xieYi0;
    private String xieYi8;

    /**
     * Converts a JSON array string into one JsonBean per element with Gson; on any parse error it
     * logs, sends MSG_LOAD_FAILED and returns the entries parsed before the failure, which may be
     * none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Created as a field while the activity is built on the main thread, so it uses the main
     * looper and messages sent from the parse thread are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        // thread keeps its value after run() ends, so a later MSG_LOAD_DATA never
                        // starts a second parse.
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // Only reached after initJsonData has filled all three lists, so
                    // showPickerView then receives complete data.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    /**
     * Builds the three picker levels from province.json: for each province it gathers the city
     * names into one list and each city's districts into a nested list, then appends both so their
     * indices match options1Items. Example: a province with two cities of 3 and 5 districts adds a
     * 2-element city list and a list holding two lists of sizes 3 and 5.
     */
    private void initJsonData() {//解析数据

        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = new GetJsonDataUtil().getJson(RegActivity.this, "province.json");
        //获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                // Each city gets its own new list of district names, so the picker's nested lists
                // do not share one instance.
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }

        // Sent last, so isLoaded becomes true only after every province has been appended.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    /**
     * Builds and shows a new three-level picker on each call; the selection callback writes the
     * chosen names into province, city, town and allCityName.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(RegActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx;
                String opt2tx;
                String opt3tx = "";
                // Each level falls back to an empty string when its list is empty, so the joined
                // text below still has three parts.
                if (options1Items.size() > 0) {
                    opt1tx = options1Items.get(options1).getPickerViewText();
                } else {
                    opt1tx = "";
                }

                // options2Items.get(options1) is the city list of the chosen province; if it is
                // empty the city name stays empty.
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    opt2tx = options2Items.get(options1).get(options2);
                } else {
                    opt2tx = "";
                }

                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    opt3tx = options3Items.get(options1).get(options2).get(options3);
                }

                // Each part is followed by a space, e.g. province P, city C, district D gives "P C
                // D ", and no district gives "P C  "; both are non-empty, so either passes the
                // area check in onClick.
                allCityName = opt1tx + " " + opt2tx + " " + opt3tx + " ";

                Log.i(TAG, "onOptionsSelect: 选择的是" + allCityName + "---" + opt1tx + "---" + opt2tx + "---" + opt3tx);
                province = opt1tx;
                city = opt2tx;
                town = opt3tx;
                cityName.setText(allCityName);
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


    /**
     * Puts the layout into the base container and binds the views before init starts loading.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.reg_activity);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Starts the asset parse; the area picker stays unavailable until MSG_LOAD_SUCCESS
        // arrives.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);//解析省市县数据

        topTitle.setText("注册用户");
        // Both agreement URLs are requested at start so the two links have targets by the time
        // they are tapped.
        getXieYi0("0");
        getXieYi8("8");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Posts the type to aboutusDetail and stores the returned content URL as the privacy policy
     * link; failures and errors do nothing, so xieYi8 keeps its earlier value.
     */
    private void getXieYi8(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        OkHttpHelper.getInstance().post(this, NetClass.BASE_URL + "aboutusDetail", params,
                new BaseCallback<PhoneStateBean>() {

                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Response response) {

                    }

                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {
                        xieYi8 = resultBean.getContentUrl();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }

                });
    }

    /**
     * Same request as getXieYi8 with type "0"; on success it stores the user agreement URL in
     * xieYi0.
     */
    private void getXieYi0(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        OkHttpHelper.getInstance().post(this, NetClass.BASE_URL + "aboutusDetail", params,
                new BaseCallback<PhoneStateBean>() {

                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Response response) {

                    }

                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {
                        xieYi0 = resultBean.getContentUrl();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }

                });
    }


    /**
     * The agreement box starts ticked and both rider types start off; userTypeList mirrors the two
     * type flags, holding "0" and/or "1" in the order they were switched on.
     */
    private boolean duihao = true;
    List<String> userTypeList = new ArrayList<>();
    private boolean userType1 = false;
    private boolean userType2 = false;

    /**
     * One handler for every clickable view, chosen by view id; each early break ends the whole
     * switch.
     */
    @OnClick({R.id.xieYi1, R.id.duiHao, R.id.xieYi2, R.id.faCode, R.id.cityName, R.id.okID, R.id.llViewType1, R.id.llViewType2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.faCode://获取验证码
                if (TextUtils.isEmpty(edit1.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "手机号码不能为空").show();
                    break;
                }
                if (!StringUtil.isMobileNOCui(edit1.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "手机号码不正确").show();
                    break;
                }
                // Only a non-empty number that passes isMobileNOCui reaches the registration
                // check, which may then request the SMS code.
                userPhoneIsReg(edit1.getText().toString().trim());
                break;
            case R.id.cityName://选择城市
                if (isLoaded) {// 省市县数据解析完成后才弹出
                    showPickerView();
                }
                break;
            // The checks run in a fixed order, and the first one that fails shows its toast and
            // stops; e.g. a 5-character password stops at the length check even if the confirm
            // field is empty.
            case R.id.okID:
                if (TextUtils.isEmpty(edit1.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "手机号码不能为空").show();
                    break;
                }
                if (!StringUtil.isMobileNOCui(edit1.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "手机号码不正确").show();
                    break;
                }
                if (TextUtils.isEmpty(edit2.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "验证码不能为空").show();
                    break;
                }
                if (TextUtils.isEmpty(edit3.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "密码不能为空").show();
                    break;
                }
                if (edit3.getText().toString().trim().length() < 6) {
                    ToastFactory.getToast(mContext, "密码长度不能小于6位").show();
                    break;
                }
                if (TextUtils.isEmpty(edit4.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "确认密码不能为空").show();
                    break;
                }

                if (!edit3.getText().toString().trim().equals(edit4.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "两次密码不一致").show();
                    // Clears only the confirm field, so the user has to retype it.
                    edit4.setText("");
                    break;
                }

                if (TextUtils.isEmpty(allCityName)) {
                    ToastFactory.getToast(mContext, "请选择注册区域").show();
                    break;
                }

                if (userTypeList.size() == 0) {
                    ToastFactory.getToast(mContext, "请选择骑手类型").show();
                    break;
                }

                if (duihao == false) {
                    ToastFactory.getToast(mContext, "请先同意协议").show();
                    break;
                }

                // At this point edit4 equals edit3, so hashing either one gives the same MD5; the
                // type list is joined in selection order, e.g. ["1","0"] becomes "1,0".
                userRegister(edit1.getText().toString().trim(), edit2.getText().toString().trim(), MD5Util.encrypt(edit4.getText().toString().trim()), listToString(userTypeList, ","), province, city, town);
                break;
            case R.id.duiHao:
                // xuanzhong0 is the unticked image and xuanzhong1 the ticked one; the image for
                // the new state is set before the flag flips.
                if (duihao) {
                    duiHao.setImageResource(R.mipmap.xuanzhong0);
                } else {
                    duiHao.setImageResource(R.mipmap.xuanzhong1);
                }
                duihao = !duihao;
                Log.i(TAG, "onClick: duihao----------" + duihao);
                break;
            case R.id.xieYi1:
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("title", "用户协议");
                // xieYi0 is passed as it is, which is still null if its request has not succeeded.
                intent.putExtra("titleUrl", xieYi0);
                startActivity(intent);
                break;
            case R.id.xieYi2:
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("titleUrl", xieYi8);
                startActivity(intent);
                break;
            case R.id.llViewType1:
                userType1 = !userType1;
                if (userType1) {
                    // A code is added only when its flag turns on and removed by value when the
                    // flag turns off, so the list never holds the same code twice.
                    userTypeList.add("0");
                    imageType1.setImageResource(R.mipmap.xuanzhong1);
                } else {
                    imageType1.setImageResource(R.mipmap.xuanzhong0);
                    userTypeList.remove("0");
                }
                break;
            case R.id.llViewType2:
                userType2 = !userType2;
                if (userType2) {
                    userTypeList.add("1");
                    imageType2.setImageResource(R.mipmap.xuanzhong1);
                } else {
                    imageType2.setImageResource(R.mipmap.xuanzhong0);
                    userTypeList.remove("1");
                }
                break;
        }
    }

    /**
     * Posts the registration fields, sending the one hashed password as both password and
     * qrPassword. On success it shows the server's resultNote and closes the page 500 ms later;
     * onError does nothing here.
     */
    private void userRegister(String phoneNum, String code, String password, String ywType, String province, String city, String town) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", phoneNum);
        params.put("code", code);
        params.put("password", password);
        params.put("qrPassword", password);
        params.put("ywType", ywType);
        params.put("province", province);
        params.put("city", city);
        params.put("town", town);

        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "register", params,
                new SpotsCallBack<PhoneStateBean>(mContext) {


                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {
                        ToastFactory.getToast(mContext, resultBean.getResultNote()).show();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 500);
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });

    }

    /**
     * Joins the string forms of the elements with the separator between them and none at the end;
     * an empty list gives "", and ["0"] gives "0".
     */
    public static String listToString(List list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * Asks isregister whether the number exists: a result of "1" shows an "already exists" toast,
     * and any other value moves on to sendPhoneCode. Failures and errors do nothing, so in those
     * cases no code is sent.
     */
    private void userPhoneIsReg(final String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", phone);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "isregister", params,
                new BaseCallback<PhoneStateBean>() {

                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Response response) {

                    }

                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {
                        if (resultBean.getIsregister().equals("1")) {
                            ToastFactory.getToast(mContext, "手机号已存在").show();
                        } else {
                            sendPhoneCode(phone);
                        }


                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }

                });
    }

    /**
     * Requests an SMS code and, on success, shows the server's note and starts a MyCountDownTimer
     * on the faCode view with a 60000 ms total and a 1000 ms interval, which is 60 ticks.
     */
    private void sendPhoneCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", phone);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "sendSmsCode", params,
                new SpotsCallBack<PhoneStateBean>(mContext) {


                    @Override
                    public void onSuccess(Response response, PhoneStateBean resultBean) {
                        ToastFactory.getToast(mContext, resultBean.getResultNote()).show();
                        new MyCountDownTimer(mContext, faCode, 60000, 1000).start();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });

    }
}
