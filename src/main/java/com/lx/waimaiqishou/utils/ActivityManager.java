package com.lx.waimaiqishou.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (BaseActivity adds and removes itself) so all can be closed at once.
 */
public class ActivityManager {

    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /** Finishes every open activity. */
    public static void finishActivity() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }
}
