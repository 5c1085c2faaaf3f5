package com.lx.waimaiqishou.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds short toasts; the caller calls show().
 */
public class ToastFactory {

    public static Toast getToast(Context context, String text) {
        return Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
    }
}
