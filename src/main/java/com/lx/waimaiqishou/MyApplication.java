package com.lx.waimaiqishou;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.lx.waimaiqishou.utils.SPTool;

/**
 * Application class: opens the session store and starts the push service.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SPTool.init(this);
        JPushInterface.init(this);
    }
}
