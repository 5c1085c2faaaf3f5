/*
 * Starts SplashActivity twice, once with an empty session and once after setting ISLOGIN, and
 * checks which activity each start opens.
 */
package com.lx.waimaiqishou;

import static org.junit.Assert.assertEquals;

import com.lx.waimaiqishou.activity.LoginActivity;
import com.lx.waimaiqishou.common.MainActivity;
import com.lx.waimaiqishou.common.SplashActivity;
import com.lx.waimaiqishou.utils.SPTool;

import org.junit.Test;

/** J1: the launcher opens the login screen, or the main screen once logged in. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensLoginOrMainBySession() {
        SplashActivity splash = start(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // Set as a boolean; the second start must then open MainActivity instead of LoginActivity.
        SPTool.addSessionMap("ISLOGIN", true);
        splash = start(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
