/*
 * Hooks into BaseCallback's call order: onBeforeRequest shows the dialog, and onFailure and
 * onResponse dismiss it. onSuccess and onError stay abstract for subclasses. Because OkHttpHelper
 * calls onResponse before onSuccess or onError, the dialog is already gone when subclass code
 * runs. One dialog is built lazily per callback instance and reused if shown again.
 */
package com.lx.waimaiqishou.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A BaseCallback that shows a small loading dialog while the request runs. The dialog is only
 * shown for a live Activity context and dismissed when the reply or the failure arrives.
 */
public abstract class SpotsCallBack<T> extends BaseCallback<T> {

    private final Context mContext;
    private Dialog mDialog;

    public SpotsCallBack(Context context) {
        mContext = context;
    }

    /**
     * A non-Activity context, such as the application context, returns false because a Dialog
     * needs an Activity window. A finishing or destroyed Activity is skipped as well.
     */
    private static boolean isAlive(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    private void showDialog() {
        if (!isAlive(mContext)) {
            return;
        }
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout box = new LinearLayout(mContext);
            box.setGravity(Gravity.CENTER_VERTICAL);
            // Converts 16 dp to pixels. At density 2.0 this gives 32 px of padding on every side
            // of the box.
            int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            box.addView(new ProgressBar(mContext));
            TextView text = new TextView(mContext);
            text.setText("加载中...");
            text.setPadding(pad, 0, 0, 0);
            box.addView(text);
            mDialog.setContentView(box);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.show();
    }

    private void dismissDialog() {
        // There is nothing to dismiss when the dialog was never built, because the context was not
        // alive, or when it is already hidden.
        if (mDialog == null || !mDialog.isShowing()) {
            return;
        }
        try {
            mDialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The activity's window is already gone.
        }
    }

    @Override
    public void onBeforeRequest(Request request) {
        showDialog();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        dismissDialog();
    }

    @Override
    public void onResponse(Response response) {
        dismissDialog();
    }
}
