/*
 * Builds an ACTION_CALL intent for the number and starts it from the given context.
 */
package com.lx.waimaiqishou.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Places a phone call (ACTION_CALL; needs the CALL_PHONE permission, which callers request first).
 */
public class TellUtil {

    public static void tell(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            ToastFactory.getToast(context, "无法拨打电话").show();
        }
    }
}
