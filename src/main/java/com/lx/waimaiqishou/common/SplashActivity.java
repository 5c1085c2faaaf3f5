/*
 * Routes each launch: reads the session login flag, starts either the main or the login screen,
 * and finishes itself so Back does not return here.
 */
package com.lx.waimaiqishou.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lx.waimaiqishou.activity.LoginActivity;
import com.lx.waimaiqishou.utils.SPTool;

/**
 * Launcher. Opens MainActivity when the session holds ISLOGIN=true, LoginActivity otherwise, and
 * closes itself.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact string "true" counts as logged in; any other or absent value leads to
        // login.
        boolean isLogin = "true".equals(SPTool.getSessionValue("ISLOGIN"));
        startActivity(new Intent(this, isLogin ? MainActivity.class : LoginActivity.class));
        finish();
    }
}
