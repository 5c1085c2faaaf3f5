/*
 * Drives the login, registration and password-reset screens through their views and checks the
 * toasts shown, the next screen started and the session values stored. Helpers from AppTestBase
 * start activities, type into fields, click and wait. SMS codes are read back from the test server
 * with lastSmsCode, and a null there shows that no code was sent.
 */
package com.lx.waimaiqishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lx.waimaiqishou.activity.LoginActivity;
import com.lx.waimaiqishou.activity.RegActivity;
import com.lx.waimaiqishou.activity.UpdatePaw4Activity;
import com.lx.waimaiqishou.activity.UpdateUserInfoActivity;
import com.lx.waimaiqishou.common.MainActivity;
import com.lx.waimaiqishou.utils.SPTool;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J2 log in, J3 register, J4 forgot password, and the field checks of those screens. */
public class AccountTest extends AppTestBase {

    /** Logs in through LoginActivity and returns the screen it opens. */
    private static Intent logIn(String phone, String password) {
        // Each call starts a fresh LoginActivity, so the helper can be used several times in one
        // test.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.clearEditText1, phone);
        type(login, R.id.clearEditText2, password);
        click(login, R.id.okID1);
        Intent next = nextStarted(login);
        // A successful login is expected to close the login screen as well as start the next one.
        assertTrue(login.isFinishing());
        return next;
    }

    @Test
    public void logInOpensMainOrProfileByStatus() {
        Intent next = logIn("13800138000", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", SPTool.getSessionValue("uid"));
        // USER_TYPE is stored as a string, so the expected value is "2", not a number.
        assertEquals("2", SPTool.getSessionValue("USER_TYPE")); // ywType "0,1"
        assertEquals("13800138000", SPTool.getSessionValue("user_phone"));
        // SPTool returns a stored Boolean as "true", which is why the flag compares as a string.
        assertEquals("true", SPTool.getSessionValue("ISLOGIN"));

        next = logIn("13800138002", "123456"); // checkStatus 2, ywType "0"
        assertEquals(UpdateUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("checkStatus"));
        assertEquals("3", SPTool.getSessionValue("uid"));
        assertEquals("0", SPTool.getSessionValue("USER_TYPE"));
    }

    @Test
    public void registerWithSmsCodeRegionAndTypeThenLogIn() {
        String phone = "13900000001";
        RegActivity reg = start(RegActivity.class);
        TextView faCode = reg.findViewById(R.id.faCode);
        type(reg, R.id.edit1, phone);
        click(reg, R.id.faCode);
        waitForToast("验证码已发送");
        assertFalse(faCode.isEnabled());
        // MyCountDownTimer rounds up, so 59,999 ms left shows "60s" and 59,000 ms shows "59s";
        // either may be on screen when the first tick runs.
        assertTrue(faCode.getText().toString().matches("(60|59)s"));
        // Idling 61 s of main-looper time runs the countdown to onFinish, which restores the
        // button text and re-enables it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", faCode.getText().toString());
        assertTrue(faCode.isEnabled());

        type(reg, R.id.edit2, server.lastSmsCode(phone));
        type(reg, R.id.edit3, "abc123");
        type(reg, R.id.edit4, "abc123");
        List<View> picker = openPicker(reg);
        ListView provinces = (ListView) picker.get(0);
        // The arguments are the position and id of the row, so this picks the third province.
        provinces.performItemClick(null, 2, 2); // 广东省
        ((ListView) picker.get(1)).performItemClick(null, 1, 1); // 深圳市
        ((ListView) picker.get(2)).performItemClick(null, 2, 2); // 南山区
        for (View v : picker) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        // The expected text ends with a space after the district.
        assertEquals("广东省 深圳市 南山区 ", ((TextView) reg.findViewById(R.id.cityName)).getText().toString());
        click(reg, R.id.llViewType2);
        click(reg, R.id.okID);
        waitForToast("注册成功");
        waitUntil(reg::isFinishing);

        // This logs in with the password set at registration.
        Intent next = logIn(phone, "abc123"); // new riders wait for their profile (status 3)
        assertEquals(UpdateUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("checkStatus"));
        assertEquals("1", SPTool.getSessionValue("USER_TYPE"));
    }

    /** Opens the region picker once province.json is read; returns its lists and texts. */
    private static List<View> openPicker(Activity reg) {
        List<View> views = new ArrayList<>();
        // Each attempt opens a fresh dialog and keeps it only once the first list holds 4 entries;
        // otherwise the dialog is dismissed so the next attempt does not find a stale one.
        waitUntil(() -> {
            click(reg, R.id.cityName);
            Dialog dialog = ShadowDialog.getLatestDialog();
            views.clear();
            collect(dialog.getWindow().getDecorView(), views);
            views.removeIf(v -> !(v instanceof ListView || v instanceof TextView));
            // Only the first ListView found is checked, i.e. the first in the dialog's view tree.
            if (((ListView) views.stream().filter(v -> v instanceof ListView).findFirst().get()).getCount() == 4) {
                return true;
            }
            dialog.dismiss();
            return false;
        });
        // false sorts before true, so lists move to the front; List.sort is stable, so the lists
        // keep their tree order and picker.get(0..2) are the three levels.
        views.sort((a, b) -> Boolean.compare(!(a instanceof ListView), !(b instanceof ListView)));
        return views;
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        // Recursion stops at a ListView so its row views are not collected and cannot be mistaken
        // for the dialog's own texts.
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void forgotPasswordSetsNewPassword() {
        UpdatePaw4Activity paw = start(UpdatePaw4Activity.class);
        type(paw, R.id.edit1, "13800138000");
        click(paw, R.id.faCode);
        waitForToast("验证码已发送");
        type(paw, R.id.edit2, server.lastSmsCode("13800138000"));
        type(paw, R.id.edit3, "654321");
        type(paw, R.id.edit4, "654321");
        click(paw, R.id.okID);
        waitForToast("密码重置成功");
        waitUntil(paw::isFinishing);
        // The old password is no longer used here; the new one must reach MainActivity.
        assertEquals(MainActivity.class.getName(), logIn("13800138000", "654321").getComponent().getClassName());
    }

    @Test
    public void loginChecksAndReplyRouting() {
        LoginActivity login = start(LoginActivity.class);
        // Each click after a corrected field reveals the next check in order: empty phone, phone
        // format, empty password.
        click(login, R.id.okID1);
        waitForToast("手机号不能为空");
        // The number starts with 12, which isMobileNOCui's 1[3-9] prefix rejects.
        type(login, R.id.clearEditText1, "12800138000");
        click(login, R.id.okID1);
        waitForToast("手机号不正确");
        type(login, R.id.clearEditText1, "13800138000");
        click(login, R.id.okID1);
        waitForToast("密码不能为空");
        // a reply with result "1": its resultNote is shown and nothing else happens
        type(login, R.id.clearEditText2, "000000");
        click(login, R.id.okID1);
        waitForToast("密码错误");
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog must be closed after a rejected reply as well as after a successful
        // one.
        assertFalse(loading.isShowing());
        // no server: the failure closes the loading dialog, the screen stays
        server.stop();
        type(login, R.id.clearEditText2, "123456");
        click(login, R.id.okID1);
        Dialog loading2 = ShadowDialog.getLatestDialog();
        // A new dialog instance per request shows the second attempt did not reuse the first one.
        assertTrue(loading2 != loading);
        waitUntil(() -> !loading2.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // getSessionValue gives "" for a missing key, so this shows no uid was stored.
        assertEquals("", SPTool.getSessionValue("uid"));
    }

    @Test
    public void registerAndResetChecks() {
        RegActivity reg = start(RegActivity.class);
        // Each row fills the four fields and names the expected toast; the order of the rows
        // follows the order of the screen's checks.
        String[][] steps = {
                {"", "", "", "", "手机号码不能为空"},
                {"1380013800", "", "", "", "手机号码不正确"},
                {"13900000002", "", "", "", "验证码不能为空"},
                {"13900000002", "123456", "", "", "密码不能为空"},
                {"13900000002", "123456", "abc12", "", "密码长度不能小于6位"},
                {"13900000002", "123456", "abc123", "", "确认密码不能为空"},
                {"13900000002", "123456", "abc123", "abc123", "请选择注册区域"},
                {"13900000002", "123456", "abc123", "abc124", "两次密码不一致"},
        };
        for (String[] s : steps) {
            type(reg, R.id.edit1, s[0]);
            type(reg, R.id.edit2, s[1]);
            type(reg, R.id.edit3, s[2]);
            type(reg, R.id.edit4, s[3]);
            click(reg, R.id.okID);
            waitForToast(s[4]);
        }
        assertEquals("", ((TextView) reg.findViewById(R.id.edit4)).getText().toString()); // cleared on mismatch
        type(reg, R.id.edit4, "abc123");
        // Confirming without choosing rows still counts as a region choice, as the next toast is
        // about rider type.
        openPicker(reg).stream().filter(v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText()))
                .forEach(View::performClick);
        click(reg, R.id.okID);
        waitForToast("请选择骑手类型");
        click(reg, R.id.llViewType1);
        // The agreement starts checked, so this click turns it off.
        click(reg, R.id.duiHao); // agreement off
        click(reg, R.id.okID);
        waitForToast("请先同意协议");
        type(reg, R.id.edit1, "13800138000");
        click(reg, R.id.faCode);
        waitForToast("手机号已存在");
        // A phone that is already registered must not be sent a code.
        assertNull(server.lastSmsCode("13800138000"));

        UpdatePaw4Activity paw = start(UpdatePaw4Activity.class);
        type(paw, R.id.edit1, "13900000002");
        click(paw, R.id.faCode);
        waitForToast("手机号不存在");
        // The reset screen checks the opposite way: an unknown phone is refused and gets no code.
        assertNull(server.lastSmsCode("13900000002"));
    }
}
