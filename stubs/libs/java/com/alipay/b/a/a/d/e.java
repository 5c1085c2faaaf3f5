// Stand-in for the Alipay security SDK's preference store (com.alipay.b.a.a.d): values by store name
// and key in SharedPreferences.
package com.alipay.b.a.a.d;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Reads and writes string values in the SharedPreferences file named storeName.
 */
public class e {

    /** The value under key, or defaultValue when absent. */
    public static String a(Context context, String storeName, String key, String defaultValue) {
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /** Writes every entry of values (a null value removes its key), keeping the store's other keys. */
    public static void a(Context context, String storeName, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }
}
