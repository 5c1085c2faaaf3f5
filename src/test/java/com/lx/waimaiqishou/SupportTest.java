/*
 * Checks KeFuActivity's loaded contacts and its call permission flow, FeedActivity's empty-text
 * check and success dialog, and NoticeDetailActivity's title and web page. Each check works
 * through views, dialogs, toasts and started intents.
 */
package com.lx.waimaiqishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.lx.waimaiqishou.activity.FeedActivity;
import com.lx.waimaiqishou.activity.KeFuActivity;
import com.lx.waimaiqishou.common.NoticeDetailActivity;
import com.lx.waimaiqishou.view.MyDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J17 support, J20 feedback, J21 agreement pages. */
public class SupportTest extends AppTestBase {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void supportShowsContactsAndCallsOnceAllowed() {
        KeFuActivity screen = start(KeFuActivity.class);
        // The contacts arrive from the server after start, so the test waits for the phone number
        // before reading the e-mail address.
        waitUntil(() -> "4008001234".equals(text(screen, R.id.tv1)));
        assertEquals("kefu@waimai.example", text(screen, R.id.tv2));

        click(screen, R.id.callView);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1004, asked.requestCode);
        // Robolectric records the permission request as a started intent with this action; taking
        // it here makes the call the next started intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(screen).getAction());
        // Granted on the application before the result arrives, so that state matches the
        // PERMISSION_GRANTED result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.onRequestPermissionsResult(1004, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = nextStarted(screen);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call uses ACTION_CALL on a tel: URI built from the loaded number.
        assertEquals("tel:4008001234", call.getDataString());
    }

    @Test
    public void feedbackNeedsTextAndClosesAfterSuccess() {
        loginRider1();
        FeedActivity screen = start(FeedActivity.class);
        type(screen, R.id.edit1, "   ");
        click(screen, R.id.okID);
        // Whitespace-only text is refused at once: the toast is read without any waiting.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.edit1, "导航偶尔定位不准");
        click(screen, R.id.okID);
        // Waits specifically for the MyDialog shown after a successful submit, not for any earlier
        // dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        // The dialog is not cancelable, so only its okID button closes it, and that click also
        // finishes the screen.
        assertFalse(shadowOf(done).isCancelable());
        done.findViewById(R.id.okID).performClick();
        assertFalse(done.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void agreementPageShowsTitleAndLoadsItsAddress() {
        String url = server.baseUrl() + "page/0";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class)
                .putExtra("title", "用户协议").putExtra("titleUrl", url);
        NoticeDetailActivity screen = start(NoticeDetailActivity.class, intent);
        assertEquals("用户协议", text(screen, R.id.topTitle));
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
