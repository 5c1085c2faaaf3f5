/*
 * Drives SettingActivity, AnQuanSettingActivity, ZhuXiaoUserIdActivity, the UpdatePaw screens and
 * two static screens, with the session set by loginRider1 or by uid alone. Navigation is checked
 * through the intents each screen starts, using clickUntil where a row's target depends on data
 * loaded after start. Log-out and account cancel share assertLeft, and each starts a second screen
 * first so that the closing of every screen can be seen. Password changes are proved by asking the
 * server afterwards, and the check tables list each toast in the order the screens test their
 * fields.
 */
package com.lx.waimaiqishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lx.waimaiqishou.activity.AnQuanSettingActivity;
import com.lx.waimaiqishou.activity.FeedActivity;
import com.lx.waimaiqishou.activity.SettingActivity;
import com.lx.waimaiqishou.activity.TiJiaoSuccessActivity;
import com.lx.waimaiqishou.activity.UpdatePaw1Activity;
import com.lx.waimaiqishou.activity.UpdatePaw2Activity;
import com.lx.waimaiqishou.activity.UpdatePaw3Activity;
import com.lx.waimaiqishou.activity.UpdateUserInfoActivity;
import com.lx.waimaiqishou.activity.ZhuXiaoUserIdActivity;
import com.lx.waimaiqishou.common.NoticeDetailActivity;
import com.lx.waimaiqishou.common.SplashActivity;
import com.lx.waimaiqishou.utils.MD5Util;
import com.lx.waimaiqishou.utils.SPTool;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J18 settings and account cancel, J19 password changes, J22 plain screens. */
public class SettingsTest extends AppTestBase {

    /** Clicks until the click opens a screen for which the test holds; returns that intent. */
    private static Intent clickUntil(Activity activity, int id, java.util.function.Predicate<Intent> ok) {
        // A lambda cannot assign a local variable, so the last started intent is kept here and
        // returned once the predicate holds.
        AtomicReference<Intent> next = new AtomicReference<>();
        // Each round clicks again and takes the next started intent; a click that starts nothing,
        // or an intent the predicate rejects (such as one with no titleUrl yet), only leads to
        // another round.
        waitUntil(() -> {
            click(activity, id);
            next.set(shadowOf(activity).getNextStartedActivity());
            return next.get() != null && ok.test(next.get());
        });
        return next.get();
    }

    private static String opened(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button click posted before the test checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The session is cleared, every screen closed and the launcher opened. */
    private static void assertLeft(Activity screen, Activity other) {
        // Splash must be the next screen, uid must be emptied and ISLOGIN must be the string
        // "false"; other, started earlier, must also be finishing, which shows every screen was
        // closed and not just the current one.
        assertEquals(SplashActivity.class.getName(), opened(nextStarted(screen)));
        assertEquals("", SPTool.getSessionValue("uid"));
        assertEquals("false", SPTool.getSessionValue("ISLOGIN"));
        assertTrue(screen.isFinishing() && other.isFinishing());
    }

    @Test
    public void settingsEntriesAndLogOut() {
        SPTool.addSessionMap("uid", "4"); // checkStatus 3: security sends to the profile first
        SettingActivity unchecked = start(SettingActivity.class);
        // The test waits for the profile intent because the row's target depends on the status
        // that loads after start.
        Intent next = clickUntil(unchecked, R.id.relView1, i -> opened(i).equals(UpdateUserInfoActivity.class.getName()));
        assertEquals("3", next.getStringExtra("checkStatus"));
        waitForToast("请先完善信息");

        loginRider1();
        Activity other = start(UpdatePaw3Activity.class);
        SettingActivity settings = start(SettingActivity.class);
        // Title and page number for each row: relView2, relView4 and relView5 open
        // NoticeDetailActivity on baseUrl + page/ + number, e.g. page/6 for the first.
        String[][] pages = {{"关于我们", "6"}, {"用户协议", "0"}, {"隐私政策", "8"}};
        int[] rows = {R.id.relView2, R.id.relView4, R.id.relView5};
        for (int k = 0; k < rows.length; k++) {
            next = clickUntil(settings, rows[k], i -> i.getStringExtra("titleUrl") != null);
            assertEquals(NoticeDetailActivity.class.getName(), opened(next));
            assertEquals(pages[k][0], next.getStringExtra("title"));
            assertEquals(server.baseUrl() + "page/" + pages[k][1], next.getStringExtra("titleUrl"));
        }
        click(settings, R.id.relView1);
        assertEquals(AnQuanSettingActivity.class.getName(), opened(nextStarted(settings)));
        click(settings, R.id.relView3);
        assertEquals(FeedActivity.class.getName(), opened(nextStarted(settings)));
        click(settings, R.id.relView6);
        assertEquals(ZhuXiaoUserIdActivity.class.getName(), opened(nextStarted(settings)));

        click(settings, R.id.okID);
        // The negative button must dismiss the dialog and leave the screen open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(settings.isFinishing());
        click(settings, R.id.okID);
        confirm();
        assertLeft(settings, other);
    }

    @Test
    public void accountCancelLeavesLikeLogOut() throws Exception {
        loginRider1();
        Activity other = start(UpdatePaw3Activity.class);
        ZhuXiaoUserIdActivity cancel = start(ZhuXiaoUserIdActivity.class);
        click(cancel, R.id.okID);
        confirm();
        waitForToast("账号已注销");
        assertLeft(cancel, other);
        // The cancelled account can no longer log in: the server answers with its not-registered
        // note.
        JsonObject reply = serverPost("login", "phoneNum", "13800138000", "password", MD5Util.encrypt("123456"));
        assertEquals("该手机号未注册", reply.get("resultNote").getAsString());
    }

    @Test
    public void changeLoginAndPayPasswords() throws Exception {
        loginRider1();
        AnQuanSettingActivity security = start(AnQuanSettingActivity.class);
        click(security, R.id.relView2);
        assertEquals(UpdatePaw1Activity.class.getName(), opened(nextStarted(security)));
        // Opening the login-password screen finishes the security screen, so it is started again
        // for the pay-password row.
        assertTrue(security.isFinishing());
        security = start(AnQuanSettingActivity.class);
        click(security, R.id.relView1);
        assertEquals(UpdatePaw2Activity.class.getName(), opened(nextStarted(security)));

        UpdatePaw1Activity login = start(UpdatePaw1Activity.class);
        type(login, R.id.edit1, "abc123");
        type(login, R.id.edit2, "abc123");
        click(login, R.id.okID);
        waitForToast("修改成功");
        waitUntil(login::isFinishing);
        JsonObject reply = serverPost("login", "phoneNum", "13800138000", "password", MD5Util.encrypt("abc123"));
        // Logging in with the MD5 of the new password now returns result "0".
        assertEquals("0", reply.get("result").getAsString());

        UpdatePaw2Activity pay = start(UpdatePaw2Activity.class);
        // Rider 1's current pay password is 123456; 654321 becomes the new one and is checked as
        // an MD5 digest in driverCenterInfo.
        type(pay, R.id.edit0, "123456");
        type(pay, R.id.edit1, "654321");
        type(pay, R.id.edit2, "654321");
        click(pay, R.id.okID);
        waitForToast("修改成功");
        waitUntil(pay::isFinishing);
        reply = serverPost("driverCenterInfo", "driverId", "1");
        assertEquals(MD5Util.encrypt("654321"), reply.get("payPassword").getAsString());
    }

    @Test
    public void passwordChangeChecks() {
        loginRider1();
        UpdatePaw1Activity login = start(UpdatePaw1Activity.class);
        // Each row holds the new password, the confirmation and the expected toast; each row
        // passes one more check than the last, so the length check on the 5-character password
        // comes before the confirmation checks.
        String[][] loginSteps = {{"", "", "新的登录密码不能为空"}, {"abc12", "", "密码长度不能小于6位"},
                {"abc123", "", "确认登录密码不能为空"}, {"abc123", "abc124", "两次密码不一致"}};
        for (String[] s : loginSteps) {
            type(login, R.id.edit1, s[0]);
            type(login, R.id.edit2, s[1]);
            click(login, R.id.okID);
            waitForToast(s[2]);
        }
        // After the mismatch, the confirmation field is emptied.
        assertEquals("", ((TextView) login.findViewById(R.id.edit2)).getText().toString());

        UpdatePaw2Activity pay = start(UpdatePaw2Activity.class);
        // The last row passes every local check but has a wrong old password, so the refusal comes
        // from the server.
        String[][] paySteps = {{"", "", "", "旧提现密码不能为空"}, {"12345", "", "", "请输入6位旧提现密码"},
                {"123456", "", "", "提现密码不能为空"}, {"123456", "65432", "", "请输入6位提现密码"},
                {"123456", "654321", "", "确认提现密码不能为空"}, {"123456", "654321", "65432", "请输入6位确认提现密码"},
                {"123456", "654321", "654320", "两次密码不一致"}, {"111111", "654321", "654321", "旧提现密码错误"}};
        for (String[] s : paySteps) {
            type(pay, R.id.edit0, s[0]);
            type(pay, R.id.edit1, s[1]);
            type(pay, R.id.edit2, s[2]);
            click(pay, R.id.okID);
            waitForToast(s[3]);
        }
        assertFalse(pay.isFinishing()); // the server refused the old pay password
    }

    @Test
    public void plainScreensShowTitleAndLayout() {
        Activity done = start(TiJiaoSuccessActivity.class);
        assertEquals("信息提交", ((TextView) done.findViewById(R.id.topTitle)).getText().toString());
        // hasText searches the whole content tree, so the test does not need to know which view
        // holds the text.
        assertTrue(hasText(done.findViewById(R.id.baseContainer), "信息提交成功"));
        Activity paw3 = start(UpdatePaw3Activity.class);
        assertEquals("修改提现密码", ((TextView) paw3.findViewById(R.id.topTitle)).getText().toString());
        assertTrue(hasText(paw3.findViewById(R.id.baseContainer), "重置提现密码"));
    }

    /**
     * Searches depth first: a TextView, including subclasses such as Button and EditText, matches
     * on a substring; a ViewGroup matches if any child does; any other view never matches.
     */
    private static boolean hasText(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }
}
