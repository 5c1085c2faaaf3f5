/*
 * Screen where a courier completes their profile (name, sex, ID number, a six-digit pay password
 * and three ID photos), checks it locally and posts it to perfectInfo. Tapping a photo slot
 * records the slot in tuType, asks for camera and storage permissions under code 1006, and on
 * grant opens a single-image picker. onActivityResult previews the picked file, compresses it with
 * Luban, uploads it and stores the returned URL in the slot's sfzStringUrl field, reading tuType
 * again when the upload answers. When the launch extra checkStatus is "2", driverData prefills the
 * fields and photo URLs. Two aboutusDetail requests fetch the agreement URLs opened by the link
 * taps.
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

public class UpdateUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UpdateUserInfoActivity";
    @BindView(R.id.edit1)
    EditText edit1;
    @BindView(R.id.imageDan1)
    ImageView imageDan1;
    @BindView(R.id.llView00)
    LinearLayout llView00;
    @BindView(R.id.imageDan2)
    ImageView imageDan2;
    @BindView(R.id.llView11)
    LinearLayout llView11;
    @BindView(R.id.edit2)
    EditText edit2;
    @BindView(R.id.llViewImage1)
    ImageView llViewImage1;
    @BindView(R.id.llView1)
    LinearLayout llView1;
    @BindView(R.id.llViewImage2)
    ImageView llViewImage2;
    @BindView(R.id.llView2)
    LinearLayout llView2;
    @BindView(R.id.llViewImage3)
    ImageView llViewImage3;
    @BindView(R.id.llView3)
    LinearLayout llView3;
    @BindView(R.id.duiHao)
    ImageView duiHao;
    @BindView(R.id.okID)
    TextView okID;
    @BindView(R.id.edit3)
    EditText edit3;
    @BindView(R.id.edit4)
    EditText edit4;
    @BindView(R.id.xieYi1)
    TextView xieYi1;
    @BindView(R.id.xieYi2)
    TextView xieYi2;
    @BindView(R.id.addShouChi)
    ImageView addShouChi;
    /**
     * Sent as-is in perfectInfo; tapping llView00 sets "0" and llView11 sets "1", and the
     * driverData prefill sets the stored value.
     */
    private String sex = "0";//性别
    /**
     * Request code passed to startActivityForResult for the picker and checked again in
     * onActivityResult.
     */
    private static final int REQUEST_IMAGE1 = 1;//选择图片
    private ArrayList<String> mSelectPath1;//选择的图片的数据
    /**
     * Agreement checkbox state; starts checked, and submission is refused while it is false.
     */
    private boolean duihao = true;
    /**
     * Remote URLs of the front, back and hand-held ID photos, set by an upload reply or by the
     * driverData prefill; all three must be non-empty to submit.
     */
    private String sfzStringUrl1;
    private String sfzStringUrl2;
    private String sfzStringUrl3;
    /**
     * Slot ("1", "2" or "3") for the photo being picked, set on tap and read both when the picker
     * returns and when the upload replies, so a new tap in between sends the URL to the new slot.
     */
    private String tuType = "1";
    /**
     * Shared by both agreement-link taps; each tap overwrites it before starting the activity.
     */
    private Intent intent;
    /**
     * Content URLs for aboutusDetail types 0 and 8; they stay null until the matching response
     * arrives, and a link tapped earlier passes null as titleUrl.
     */
    private String xieYi0;
    private String xieYi8;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.updateuserinfo_activity);
        // Must run after setContainer so the @BindView ids exist in the inflated layout.
        ButterKnife.bind(this);
        init();
    }

    /**
     * 解决调用相机拍照时出现的异常
     */
    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity from the default EventBus so the bus keeps no reference to it after
        // destroy.
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        topTitle.setText("完善资料");
        initPhotoError();
        //跳过
        rightText.setText("跳过");
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(getResources().getColor(R.color.xing));
        rightText.setTextSize(16);
        // The skip button is not in the @OnClick list, so this listener is what routes its taps to
        // the rightText case in onClick.
        rightText.setOnClickListener(this);

        // Both requests run asynchronously and fill xieYi0 and xieYi8 only on success; failures
        // are ignored.
        getXieYi0("0");
        getXieYi8("8");

        // The launching intent must carry a checkStatus extra; only the value "2" loads the saved
        // profile.
        if (getIntent().getStringExtra("checkStatus").equals("2")) {
            getMyInfo();
        }
    }

    /**
     * 隐私政策
     */
    private void getXieYi8(String type) {
        // Posts the type to aboutusDetail; only onSuccess acts, so any failure leaves xieYi8 as it
        // was.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        OkHttpHelper.getInstance().post(UpdateUserInfoActivity.this, NetClass.BASE_URL + "aboutusDetail", params, new BaseCallback<PhoneStateBean>() {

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
     * 用户协议
     */
    private void getXieYi0(String type) {
        // Same request as getXieYi8 with type "0"; the result lands in xieYi0.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        OkHttpHelper.getInstance().post(UpdateUserInfoActivity.this, NetClass.BASE_URL + "aboutusDetail", params, new BaseCallback<PhoneStateBean>() {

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

    private void getMyInfo() {
        Map<String, String> params = new HashMap<>();
        // The driver is identified by the session value "uid".
        params.put("driverId", SPTool.getSessionValue("uid"));
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "driverData", params, new SpotsCallBack<MyInfoBean2>(mContext) {

            @Override
            public void onSuccess(Response response, MyInfoBean2 resultBean) {
                // Swaps the add placeholder for the third image view, as a saved hand-held photo
                // is shown there.
                addShouChi.setVisibility(View.GONE);
                llViewImage3.setVisibility(View.VISIBLE);
                edit1.setText(resultBean.getName());
                // A sex value other than "0" or "1" leaves sex and both radio images unchanged.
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
                edit2.setText(resultBean.getIdCard());
                // Keeping the saved URLs lets the user resubmit without re-uploading, since the
                // submit checks only that these strings are non-empty.
                sfzStringUrl1 = resultBean.getZmImage();
                sfzStringUrl2 = resultBean.getBmImage();
                sfzStringUrl3 = resultBean.getScImage();
                // Each saved photo loads through Glide, showing imageerror while loading and on
                // failure.
                Glide.with(mContext).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.imageerror).error(R.mipmap.imageerror)).load(resultBean.getZmImage()).into(llViewImage1);
                Glide.with(mContext).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.imageerror).error(R.mipmap.imageerror)).load(resultBean.getBmImage()).into(llViewImage2);
                Glide.with(mContext).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.imageerror).error(R.mipmap.imageerror)).load(resultBean.getScImage()).into(llViewImage3);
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
     * Public so the permission proxy can call it on a grant; below API 23 the click handlers call
     * it directly.
     */
    public void pmsPhotoSuccess() {
        addZiZhi();
    }

    private void addZiZhi() {
        // Single mode with a count of 1 and the camera shown; the chosen path returns to
        // onActivityResult under REQUEST_IMAGE1.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // max select image amount
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        // select mode (single)
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        startActivityForResult(intent, REQUEST_IMAGE1);
    }

    /**
     * Reached through the proxy when the code-1006 request is denied; the slot's URL is left
     * unchanged.
     */
    public void pmsPhotoError() {
        ToastFactory.getToast(this, "权限被拒绝，无法使用该功能！").show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Lets MPermissions route the result to pmsPhotoSuccess or pmsPhotoError through
        // UpdateUserInfoActivity$$PermissionProxy.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // Runs after MPermissions so the base class still sees the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    @OnClick({R.id.xieYi1, R.id.xieYi2, R.id.okID, R.id.duiHao, R.id.llView3, R.id.llViewImage3, R.id.llView2, R.id.llViewImage2, R.id.llView1, R.id.llViewImage1, R.id.llView00, R.id.llView11})
    public void onClick(View v) {
        // Taps arrive here from ButterKnife's @OnClick bindings and from the rightText listener
        // set in init.
        switch (v.getId()) {
            case R.id.rightText:
                // Skipping marks the session as logged in and opens MainActivity without sending
                // any profile data.
                SPTool.addSessionMap("ISLOGIN", true);
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
            case R.id.xieYi1:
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
            case R.id.duiHao:
                // Shows the image for the new state before flipping the flag: when true, the
                // unchecked image is set and duihao becomes false.
                if (duihao) {
                    duiHao.setImageResource(R.mipmap.xuanzhong0);
                } else {
                    duiHao.setImageResource(R.mipmap.xuanzhong1);
                }
                duihao = !duihao;
                Log.i(TAG, "onClick: duihao----------" + duihao);
                break;
            case R.id.okID:
                // Checks run in this order and stop at the first failure with a toast; for
                // example, a payment password of "12345" passes the empty check and then fails the
                // length-6 check.
                if (TextUtils.isEmpty(edit1.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "真实姓名不能为空").show();
                    return;
                }
                if (TextUtils.isEmpty(edit2.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "身份证号码不能为空").show();
                    return;
                }
                if (!StringUtil.IsIDcard(edit2.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "身份证号码不正确").show();
                    return;
                }
                if (TextUtils.isEmpty(edit3.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "支付密码不能为空").show();
                    return;
                }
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
                if (!edit3.getText().toString().trim().equals(edit4.getText().toString().trim())) {
                    ToastFactory.getToast(mContext, "两次密码不一致").show();
                    // Only the confirmation field is cleared, so the first password stays for
                    // retyping.
                    edit4.setText("");
                    return;
                }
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
                //协议
                if (!duihao) {
                    ToastFactory.getToast(mContext, "请先同意协议").show();
                    return;
                }
                // Both password fields match by now, so the MD5 digest of edit4 equals that of
                // edit3; the name and ID number are trimmed before sending.
                updateUserInfoMe(edit1.getText().toString().trim(), sex, edit2.getText().toString().trim(), MD5Util.encrypt(edit4.getText().toString().trim()), sfzStringUrl1, sfzStringUrl2, sfzStringUrl3);
                break;
            case R.id.llViewImage1:
            case R.id.llView1:
                // The slot is recorded before the permission request because the grant callback
                // and the picker result carry no slot of their own.
                tuType = "1";
                // Below API 23 permissions are granted at install, so the picker opens at once;
                // code 1006 must match the proxy's check.
                if (Build.VERSION.SDK_INT >= 23) {
                    MPermissions.requestPermissions(this, 1006, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    pmsPhotoSuccess();
                }
                break;
            case R.id.llViewImage2:
            case R.id.llView2:
                tuType = "2";
                if (Build.VERSION.SDK_INT >= 23) {
                    MPermissions.requestPermissions(this, 1006, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    pmsPhotoSuccess();
                }
                break;
            case R.id.llViewImage3:
            case R.id.llView3:
                tuType = "3";
                if (Build.VERSION.SDK_INT >= 23) {
                    MPermissions.requestPermissions(this, 1006, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    pmsPhotoSuccess();
                }
                break;
            case R.id.llView00:
                // Sex radio: sets the value sent on submit and swaps the selected and unselected
                // images.
                sex = "0";
                imageDan1.setImageResource(R.mipmap.xuanzhong1);
                imageDan2.setImageResource(R.mipmap.xuanzhong0);
                break;
            case R.id.llView11:
                sex = "1";
                imageDan2.setImageResource(R.mipmap.xuanzhong1);
                imageDan1.setImageResource(R.mipmap.xuanzhong0);
                break;
        }
    }

    private void updateUserInfoMe(String name, String sex, String idCard, String payPassword, String sfzStringUrl1, String sfzStringUrl2, String sfzStringUrl3) {
        // The driver comes from the session "uid"; the other values come already checked from the
        // okID branch.
        Map<String, String> params = new HashMap<>();
        params.put("driverId", SPTool.getSessionValue("uid"));
        params.put("name", name);
        params.put("sex", sex);
        params.put("idCard", idCard);
        params.put("payPassword", payPassword);
        // The same digest is sent as both the password and its confirmation.
        params.put("qrPayPassword", payPassword);
        params.put("zmImage", sfzStringUrl1);
        params.put("bmImage", sfzStringUrl2);
        params.put("scImage", sfzStringUrl3);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "perfectInfo", params, new SpotsCallBack<PhoneStateBean>(mContext) {

            @Override
            public void onSuccess(Response response, PhoneStateBean resultBean) {
                // Notifies EventBus subscribers with a MessageEvent whose first argument is 1 and
                // all others null.
                EventBus.getDefault().post(new MessageEvent(1, null, null, null, null, null, null, null, null));
                // The screen closes 500 ms after the event is posted; onError does nothing, so a
                // failed submit keeps the screen open.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, so every slot keeps its previous preview and URL.
        if (data == null) {
            return;
        }
        try {
            if (requestCode == REQUEST_IMAGE1) {
                // Get the result list of select image paths
                mSelectPath1 = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                // Single mode yields at most one path; only the first is previewed, while the
                // whole list goes to Luban.
                if (mSelectPath1.size() > 0) {
                    String imgPath = mSelectPath1.get(0);
                    Log.i(TAG, "onActivityResult: 图片地址5" + imgPath);
                    // Luban's get() compresses on the calling thread and can throw IOException,
                    // which skips the preview and the upload.
                    List<File> files = Luban.with(mContext).load(mSelectPath1).get();
                    // The preview decodes the original, uncompressed file; slot 3 also hides the
                    // add placeholder.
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
                    // When offline the preview stays but the URL does not change, so an empty slot
                    // still fails the submit check.
                    if (!NetUtil.isNetWorking(mContext)) {
                        ToastFactory.getToast(mContext, "网络错误,请稍后重试").show();
                        return;
                    }

                    Map<String, List<File>> filesParams = new HashMap<>();
                    // The compressed files go in the multipart field "file".
                    filesParams.put("file", files);
                    OkHttpHelper.getInstance().post_file(mContext, NetClass.MEDIA_UPLOAD_URL, filesParams, new SpotsCallBack<TuBean>(mContext) {

                        @Override
                        public void onSuccess(Response response, TuBean resultBean) {
                            // tuType is read when the reply arrives, not when the upload started.
                            switch (tuType) {
                                case "1":
                                    // Only the first entry of the returned list is kept as the
                                    // slot's URL.
                                    sfzStringUrl1 = resultBean.getDataList().get(0);
                                    Log.i(TAG, "onSuccess: 上传后回显的地址" + sfzStringUrl1);
                                    break;
                                case "2":
                                    sfzStringUrl2 = resultBean.getDataList().get(0);
                                    Log.i(TAG, "onSuccess: 上传后回显的地址" + sfzStringUrl2);
                                    break;
                                case "3":
                                    sfzStringUrl3 = resultBean.getDataList().get(0);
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
            // A compression failure is only logged; the slot's URL stays as before.
            e.printStackTrace();
        }
    }

    /**
     * Decodes the whole file at full size; an IOException such as a missing file returns null, and
     * setImageBitmap(null) then clears the view.
     */
    public static Bitmap getLocalBitmap(String url) {
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
