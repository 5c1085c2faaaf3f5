/*
 * A driver uses this screen to complete a profile: real name, sex, ID number, a six-digit payment
 * password typed twice, three ID photos (front, back, handheld) and agreement consent. Tapping a
 * photo slot sets tuType, which is the slot number "1", "2" or "3". It then asks for camera and
 * storage permissions under code 1006, and the permission proxy routes the result to
 * pmsPhotoSuccess or pmsPhotoError. A grant opens a single-image picker. onActivityResult
 * compresses the picked image, shows it in the slot and uploads it. The upload callback stores the
 * returned URL in sfzStringUrl1, 2 or 3, chosen by tuType as it stands when the response arrives.
 * The okID button validates every input in a fixed order and then posts perfectInfo. When
 * checkStatus is "2", the form is first filled from data submitted earlier.
 */
package com.lx.waimaiqishou.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseActivity;
import com.lx.waimaiqishou.bean.MyInfoBean2;
import com.lx.waimaiqishou.common.MainActivity;
import com.lx.waimaiqishou.common.NoticeDetailActivity;
import com.lx.waimaiqishou.common.PhoneStateBean;
import com.lx.waimaiqishou.common.TuBean;
import com.lx.waimaiqishou.event.MessageEvent;
import com.lx.waimaiqishou.http.BaseCallback;
import com.lx.waimaiqishou.http.OkHttpHelper;
import com.lx.waimaiqishou.http.SpotsCallBack;
import com.lx.waimaiqishou.net.NetClass;
import com.lx.waimaiqishou.utils.MD5Util;
import com.lx.waimaiqishou.utils.NetUtil;
import com.lx.waimaiqishou.utils.SPTool;
import com.lx.waimaiqishou.utils.StringUtil;
import com.lx.waimaiqishou.utils.ToastFactory;
import com.zhy.m.permission.MPermissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;

/**
 *完善用户个人信息
 */
@SuppressWarnings("ALL")
public class UpdateUserInfo2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Agreement checkbox icon. Its checked state is kept in duihao, not in the view.
     */
    @BindView(R.id.duiHao)
    ImageView duiHao;
    @BindView(R.id.xieYi1)
    TextView xieYi1;
    @BindView(R.id.xieYi2)
    TextView xieYi2;
    /**
     * Real-name field. Its trimmed text must be non-empty before submit and is sent as name.
     */
    @BindView(R.id.edit1)
    EditText edit1;
    /**
     * Sex option that sets sex to "0"; llView11 sets "1".
     */
    @BindView(R.id.llView00)
    LinearLayout llView00;
    @BindView(R.id.llView11)
    LinearLayout llView11;
    @BindView(R.id.imageDan1)
    ImageView imageDan1;
    @BindView(R.id.imageDan2)
    ImageView imageDan2;
    /**
     * ID-number field, checked with StringUtil.IsIDcard before submit.
     */
    @BindView(R.id.edit2)
    EditText edit2;
    /**
     * Payment password field. It must hold exactly 6 characters after trimming.
     */
    @BindView(R.id.edit3)
    EditText edit3;
    /**
     * Confirmation field. Only this value is encrypted and sent, because by then it has been
     * checked equal to edit3.
     */
    @BindView(R.id.edit4)
    EditText edit4;
    /**
     * llView1..3 and llViewImage1..3 both select photo slots 1..3 when tapped.
     */
    @BindView(R.id.llView1)
    LinearLayout llView1;
    @BindView(R.id.llView2)
    LinearLayout llView2;
    @BindView(R.id.llView3)
    LinearLayout llView3;
    @BindView(R.id.okID)
    TextView okID;
    @BindView(R.id.llViewImage1)
    ImageView llViewImage1;
    @BindView(R.id.llViewImage2)
    ImageView llViewImage2;
    @BindView(R.id.llViewImage3)
    ImageView llViewImage3;
    /**
     * Placeholder for the handheld-photo slot. It is hidden and llViewImage3 is shown once an
     * image exists for slot 3.
     */
    @BindView(R.id.addShouChi)
    ImageView addShouChi;
    /**
     * Request code for the image picker. onActivityResult handles only results carrying this code.
     */
    private static final int REQUEST_IMAGE1 = 1;
    /**
     * Starts true, so the agreement counts as accepted until the user taps duiHao to turn it off.
     */
    private boolean duihao = true;
    private Intent intent;
    /**
     * Defaults to "0", matching the initially selected llView00 option.
     */
    private String sex = "0";
    /**
     * Slot that the next picked image fills. It is read again in the asynchronous upload callback,
     * so it must still hold that slot when the upload returns.
     */
    private String tuType = "1";
    /**
     * Agreement page URLs. xieYi0 comes from type "0" and is opened as the user agreement; xieYi8
     * comes from type "8" and is opened as the privacy policy. Both stay null until their request
     * succeeds.
     */
    private String xieYi8, xieYi0;
    private static final String TAG = "UpdateUserInfoActivity";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the @BindView fields would find no
        // views.
        setContainer(R.layout.updateuserinfo_activity);
        ButterKnife.bind(this);
        init();
    }


    /**
     * 放宽 StrictMode 的 VmPolicy，调用系统相机时不检测 file:// Uri
     */
    private void initPhotoError() {
        // The installed policy is built from a builder with no detections enabled, and it replaces
        // the current VM policy.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        // init sets up the title bar and starts loading data. It runs once, from initView, after
        // the views are bound.
        topTitle.setText("完善资料");
        initPhotoError();
        rightText.setTextColor(getResources().getColor(R.color.xing));
        rightText.setTextSize(16);
        // rightText is not in the @OnClick list, so this listener is the only way its click
        // reaches onClick.
        rightText.setOnClickListener(this);

        // Both agreement requests start without waiting. Tapping xieYi1 or xieYi2 before they
        // succeed passes a null URL.
        getXieYi0("0");
        getXieYi8("8");

        // The launching Intent must carry checkStatus. Only the value "2" loads the previously
        // submitted data.
        String checkStatus = getIntent().getStringExtra("checkStatus");
        if (checkStatus.equals("2")) {
            getMyInfo();
        }


    }

    /**
     * Posts the type to aboutusDetail and keeps the returned contentUrl in xieYi8. Every other
     * callback is empty, so a failure leaves xieYi8 unchanged.
     */
    private void getXieYi8(String type) {
        //获取 协议 地址
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        OkHttpHelper.getInstance().post(this, NetClass.BASE_URL + "aboutusDetail", params, new BaseCallback<PhoneStateBean>() {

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
     * Same request as getXieYi8, but the result is stored in xieYi0.
     */
    private void getXieYi0(String type) {
        //获取 协议 地址
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        OkHttpHelper.getInstance().post(this, NetClass.BASE_URL + "aboutusDetail", params, new BaseCallback<PhoneStateBean>() {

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
     * Posts the session uid as driverId to driverData and fills the form from the response. A
     * loading indicator is shown through SpotsCallBack.
     */
    private void getMyInfo() {
        //获取 已提交的 资料
        Map<String, String> params = new HashMap<String, String>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "driverData", params, new SpotsCallBack<MyInfoBean2>(mContext) {

            @Override
            public void onSuccess(Response response, MyInfoBean2 resultBean) {
                // The handheld slot is switched from the placeholder to its image, as happens
                // after a fresh pick.
                addShouChi.setVisibility(View.GONE);
                llViewImage3.setVisibility(View.VISIBLE);
                edit1.setText(resultBean.getName());
                // Sex "0" or "1" updates both the field and the option icons. Any other value
                // leaves the default "0" and the icons untouched.
                switch (resultBean.getSex()) {
                    case "0":
                        sex = "0";
                        imageDan1.setImageResource(R.mipmap.xuanzhong1);
                        imageDan2.setImageResource(R.mipmap.xuanzhong0);
                        break;
                    case "1":
                        sex = "1";
                        imageDan2.setImageResource(R.mipmap.xuanzhong1);
                        imageDan1.setImageResource(R.mipmap.xuanzhong0);
                        break;
                }
                // The password fields are not filled, so the user must type both again before
                // submitting.
                edit2.setText(resultBean.getIdCard());

                // The stored URLs are reused, so submit passes the photo checks without uploading
                // the photos again.
                sfzStringUrl1 = resultBean.getZmImage();
                sfzStringUrl2 = resultBean.getBmImage();
                sfzStringUrl3 = resultBean.getScImage();

                // Each photo is loaded with imageerror shown while loading and on failure.
                Glide.with(mContext)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .placeholder(R.mipmap.imageerror)
                                .error(R.mipmap.imageerror))
                        .load(resultBean.getZmImage())
                        .into(llViewImage1);

                Glide.with(mContext)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .placeholder(R.mipmap.imageerror)
                                .error(R.mipmap.imageerror))
                        .load(resultBean.getBmImage())
                        .into(llViewImage2);
                Glide.with(mContext)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .placeholder(R.mipmap.imageerror)
                                .error(R.mipmap.imageerror))
                        .load(resultBean.getScImage())
                        .into(llViewImage3);


            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Called by the permission proxy when code 1006 is granted, or directly below API 23.
     */
    public void pmsPhotoSuccess() {
        addZiZhi();
    }

    /**
     * Opens the picker in single-select mode with a camera option and a limit of one image. The
     * result arrives in onActivityResult under REQUEST_IMAGE1.
     */
    private void addZiZhi() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // 最大图片选择数量
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        startActivityForResult(intent, REQUEST_IMAGE1);
    }


    /**
     * Called by the permission proxy when code 1006 is denied. It only shows a toast, and tuType
     * keeps the tapped slot.
     */
    public void pmsPhotoError() {//权限被拒绝啦
        ToastFactory.getToast(this, "权限被拒绝，无法使用该功能！").show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions passes the result to UpdateUserInfo2Activity$$PermissionProxy, which calls
        // pmsPhotoSuccess or pmsPhotoError.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * ButterKnife binds these ids to onClick. rightText also reaches it through the listener set
     * in init.
     */
    @OnClick({R.id.llView1, R.id.llView2, R.id.llView3, R.id.llView00, R.id.llView11, R.id.okID, R.id.duiHao
            , R.id.xieYi1, R.id.xieYi2, R.id.llViewImage1, R.id.llViewImage2, R.id.llViewImage3})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llViewImage1:
            case R.id.llViewImage2:
            case R.id.llViewImage3:
            case R.id.llView1:
            case R.id.llView2:
            case R.id.llView3:

                // Maps the tapped view to a slot. For example, tapping llView2 sets tuType to "2",
                // so the later pick previews in llViewImage2 and its uploaded URL goes to
                // sfzStringUrl2.
                switch (view.getId()) {
                    case R.id.llViewImage1:
                    case R.id.llView1:
                        tuType = "1";
                        break;
                    case R.id.llViewImage2:
                    case R.id.llView2:
                        tuType = "2";
                        break;
                    case R.id.llViewImage3:
                    case R.id.llView3:
                        tuType = "3";
                        break;
                }

                // Runtime permissions are requested only from API 23 on. Older versions grant them
                // at install, so the picker opens at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    MPermissions.requestPermissions(this, 1006,
                            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    pmsPhotoSuccess();
                }

                break;
            // Toggles consent. xuanzhong0 is the unchecked icon, shown when duihao becomes false;
            // xuanzhong1 is the checked icon.
            case R.id.duiHao:
                if (duihao) {
                    duiHao.setImageResource(R.mipmap.xuanzhong0);
                } else {
                    duiHao.setImageResource(R.mipmap.xuanzhong1);
                }
                duihao = !duihao;
                Log.i(TAG, "onClick: duihao----------" + duihao);

                break;

            case R.id.xieYi1:
                // The shared intent field is reused for each agreement page.
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("titleUrl", xieYi0);
                startActivity(intent);
                break;
            case R.id.xieYi2:
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("titleUrl", xieYi8);
                startActivity(intent);
                break;
            // Skips submission, opens MainActivity and closes this screen.
            case R.id.rightText:
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
            case R.id.llView00:
                sex = "0";
                imageDan1.setImageResource(R.mipmap.xuanzhong1);
                imageDan2.setImageResource(R.mipmap.xuanzhong0);
                break;
            case R.id.llView11:
                sex = "1";
                imageDan2.setImageResource(R.mipmap.xuanzhong1);
                imageDan1.setImageResource(R.mipmap.xuanzhong0);
                break;

            // The checks run in order. The first one that fails shows its toast and returns, so
            // only one message appears per tap.
            case R.id.okID:
                if (TextUtils.isEmpty(edit1.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "真实姓名不能为空").show();
                    return;
                }

                if (TextUtils.isEmpty(edit2.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "身份证号码不能为空").show();
                    return;
                } else {
                    if (StringUtil.IsIDcard(edit2.getText().toString().trim()) == false) {
                        ToastFactory.getToast(mContext, "身份证号码不正确").show();
                        return;
                    }

                }
                if (TextUtils.isEmpty(edit3.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "支付密码不能为空").show();
                    return;
                }
                // Checks length only. For example, "12345" is rejected and "123456" passes.
                if (edit3.getText().toString().trim().length() != 6) {
                    ToastFactory.getToast(mContext, "请输入6位支付密码").show();
                    return;
                }
                if (TextUtils.isEmpty(edit4.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "确认支付密码不能为空").show();
                    return;
                }
                if (edit4.getText().toString().trim().length() != 6) {
                    ToastFactory.getToast(mContext, "请输入6位确认支付密码").show();
                    return;
                }

                // On a mismatch only the confirmation field is cleared. edit3 keeps its text.
                if (!edit3.getText().toString().trim().equals(edit4.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "两次密码不一致").show();
                    edit4.setText("");
                    return;
                }
                // Photo URLs are set only by a successful upload or by the prefill. A photo that
                // is previewed but not uploaded still fails here.
                if (TextUtils.isEmpty(sfzStringUrl1)) {
                    ToastFactory.getToast(mContext, "身份证正面照不能为空").show();
                    return;
                }

                if (TextUtils.isEmpty(sfzStringUrl2)) {
                    ToastFactory.getToast(mContext, "身份证反面照不能为空").show();
                    return;
                }

                if (TextUtils.isEmpty(sfzStringUrl3)) {
                    ToastFactory.getToast(mContext, "手持身份证照不能为空").show();
                    return;
                }

                if (!duihao) {
                    ToastFactory.getToast(mContext, "请先同意协议").show();
                    return;
                }

                // The confirmed password passes through MD5Util.encrypt before it is sent. Name
                // and ID number are sent trimmed.
                updateUserInfoMe(edit1.getText().toString().trim(), sex
                        , edit2.getText().toString().trim(), MD5Util.encrypt(edit4.getText().toString().trim())
                        , sfzStringUrl1, sfzStringUrl2, sfzStringUrl3);


                break;
        }
    }

    /**
     * The parameters shadow the sfzStringUrl fields. The same encrypted value is sent as both
     * payPassword and qrPayPassword.
     */
    private void updateUserInfoMe(String name, String sex, String idCard, String payPassword
            , String sfzStringUrl1, String sfzStringUrl2, String sfzStringUrl3) {
        //提交 完善的 资料
        Map<String, String> params = new HashMap<String, String>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("name", name);
        params.put("sex", sex);
        params.put("idCard", idCard);
        params.put("payPassword", payPassword);
        params.put("qrPayPassword", payPassword);
        params.put("zmImage", sfzStringUrl1);
        params.put("bmImage", sfzStringUrl2);
        params.put("scImage", sfzStringUrl3);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "perfectInfo", params, new SpotsCallBack<PhoneStateBean>(mContext) {


            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {

                // Posts a MessageEvent with code 1 to the default EventBus for any subscribers.
                // All its other arguments are null.
                EventBus.getDefault().post(new MessageEvent(1, null, null, null, null, null, null, null, null));

                // The screen closes 500 ms after a successful submit, not at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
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
     * Paths returned by the picker. Only the first path is previewed, because the picker allows a
     * single image.
     */
    private ArrayList<String> mSelectPath1;// 选择后的图片地址
    private String sfzStringUrl1;// 身份证正面照上传后的地址
    private String sfzStringUrl2;// 身份证反面照上传后的地址
    private String sfzStringUrl3;// 手持身份证照上传后的地址


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only picker results that carry data are handled. resultCode is not checked.
        if (data != null && requestCode == REQUEST_IMAGE1) {
            try {
                mSelectPath1 = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                // An empty list ends processing without a preview or upload.
                if (mSelectPath1.size() > 0) {
                    String imgPath = mSelectPath1.get(0);
                    Log.i(TAG, "onActivityResult: 图片地址5" + imgPath);


                    // Luban's get() compresses synchronously on this thread. It returns the
                    // compressed files to upload and may throw the IOException caught below.
                    List<File> files = Luban.with(mContext)
                            .load(mSelectPath1)                   //传人要压缩的图片列表
                            .get();


                    // The preview decodes the original path, while the compressed files are what
                    // gets uploaded.
                    switch (tuType) {
                        case "1":
                            llViewImage1.setImageBitmap(getLocalBitmap(imgPath));
                            break;
                        case "2":
                            llViewImage2.setImageBitmap(getLocalBitmap(imgPath));
                            break;
                        case "3":
                            addShouChi.setVisibility(View.GONE);
                            llViewImage3.setVisibility(View.VISIBLE);
                            llViewImage3.setImageBitmap(getLocalBitmap(imgPath));
                            break;
                    }


                    // With no network, the preview stays but no URL is stored, so submit later
                    // fails the photo check for this slot.
                    if (!NetUtil.isNetWorking(mContext)) {
                        ToastFactory.getToast(mContext, "网络错误,请稍后重试").show();
                        return;
                    } else {
                        //上传到 服务器

                        Map<String, List<File>> filesParams = new HashMap<String, List<File>>();
                        // The compressed files are sent under the form key "file".
                        filesParams.put("file", files);

                        OkHttpHelper.getInstance().post_file(mContext, NetClass.UPLOAD_IMAGE_URL, filesParams, new SpotsCallBack<TuBean>(mContext) {

                            @Override
                            public void onSuccess(Response response, TuBean resultBean) {


                                // tuType is read when the response arrives. If another slot was
                                // tapped after this pick, the URL is stored for that slot instead.
                                switch (tuType) {
                                    case "1":
                                        // Only the first entry of the returned dataList is kept as
                                        // the slot's URL.
                                        sfzStringUrl1 = resultBean.getDataList().get(0).toString();
                                        Log.i(TAG, "onSuccess: 上传后回显的地址" + sfzStringUrl1);
                                        break;
                                    case "2":
                                        sfzStringUrl2 = resultBean.getDataList().get(0).toString();
                                        Log.i(TAG, "onSuccess: 上传后回显的地址" + sfzStringUrl2);
                                        break;
                                    case "3":
                                        sfzStringUrl3 = resultBean.getDataList().get(0).toString();
                                        Log.i(TAG, "onSuccess: 上传后回显的地址" + sfzStringUrl3);
                                        break;
                                }

                                Log.i(TAG, "onSuccess: 返回的照片--->正面" + sfzStringUrl1 + "---反面" + sfzStringUrl2 + "手持" + sfzStringUrl3);


                            }

                            @Override
                            public void onError(Response response, int code, Exception e) {

                            }
                        });

                    }


                }

            } catch (IOException e) {
                // Only an IOException from compression reaches here. The preview may already be
                // set, while the slot's URL stays unchanged.
                e.printStackTrace();
            }

        }
    }


    /**
     * Decodes the file at a local path into a Bitmap. It returns null if the file cannot be
     * opened, and decodeStream also yields null for data it cannot decode. The stream is closed
     * either way.
     */
    public static Bitmap getLocalBitmap(String url) {
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
