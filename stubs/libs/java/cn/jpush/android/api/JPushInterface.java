// Stand-in for the JPush SDK (cn.jpush.android.api): no push server; init gives this install a
// registration id kept in SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * The registration id is made once by {@link #init(Context)} (32 random hex digits) and stays
 * the same for the install.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_standin";
    private static final String KEY_ID = "registration_id";

    private static boolean debug;

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    /** Creates the registration id on the first call. */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_ID)) {
            String id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).commit();
            if (debug) {
                Log.d(TAG, "registration id " + id);
            }
        }
    }

    /** The id made by init, or "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_ID, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
