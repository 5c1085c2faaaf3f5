/*
 * Asks ConnectivityManager for the active network and reports whether it is connected.
 */
package com.lx.waimaiqishou.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network availability (needs ACCESS_NETWORK_STATE).
 */
public class NetUtil {

    /** True when an active network is connected. */
    public static boolean isNetWorking(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, which counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no network at all getActiveNetworkInfo returns null, which also counts as offline.
        return info != null && info.isConnected();
    }
}
