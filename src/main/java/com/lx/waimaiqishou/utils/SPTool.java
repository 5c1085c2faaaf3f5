package com.lx.waimaiqishou.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Session values kept in SharedPreferences. Values are Strings or Booleans; getSessionValue
 * returns every value as a String ("true"/"false" for Booleans) and "" for a missing key, so the
 * result can go straight into request params, Double.parseDouble or new BigDecimal.
 */
public class SPTool {

    private static final String FILE_NAME = "waimai_session";

    private static SharedPreferences sPreferences;

    /** Called once by the application class. */
    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (sPreferences == null) {
            throw new IllegalStateException("SPTool.init(Context) has not been called");
        }
        return sPreferences;
    }

    /** Stores a Boolean as a boolean, anything else as its String value; null removes the key. */
    public static void addSessionMap(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** The stored value as a String ("true"/"false" for a Boolean), or "" when absent. */
    public static String getSessionValue(String key) {
        Object value = prefs().getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
