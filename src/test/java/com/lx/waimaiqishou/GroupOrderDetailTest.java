/*
 * Drives the group-order detail screen for rider 1 against the stub server. Order 2001 is opened,
 * its shop and customer fields are checked, and both phone links are followed. It is then
 * accepted, and a reopened detail hides the action buttons. Order 2002 is rejected, and reopening
 * it only yields the not-found toast. Every step waits on the main looper and the network through
 * the base class helpers. The accepted screen must finish before the next detail is opened.
 */
package com.lx.waimaiqishou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lx.waimaiqishou.neworder.TuanOrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J10: a waiting group order's detail, with its shop block, calls, accept and reject. */
public class GroupOrderDetailTest extends AppTestBase {

    /**
     * Passes the order id under the "orderID" extra, which is the key this screen is opened with
     * throughout the class.
     */
    private static TuanOrderDetailActivity open(String orderId) {
        return start(TuanOrderDetailActivity.class, new Intent().putExtra("orderID", orderId));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The shop name only fills tvShop1 once the detail request has answered, so it serves as the
     * loaded signal before any field is read.
     */
    private static void waitLoaded(Activity detail) {
        waitUntil(() -> "鲜果拼团仓".equals(text(detail, R.id.tvShop1)));
    }

    @Test
    public void waitingOrderShowsShopCallsAndIsAcceptedOrRejected() {
        loginRider1();
        // The customer call below is asserted as a direct ACTION_CALL, and that call is made under
        // the CALL_PHONE permission granted here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        TuanOrderDetailActivity detail = open("2001");
        waitLoaded(detail);
        assertEquals("东城区东四北大街120号", text(detail, R.id.tvShop2));
        assertEquals("01064001234", text(detail, R.id.tvShop3));
        assertEquals("13900139001", text(detail, R.id.tv2));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.caoButtonView).getVisibility());

        // tv3 calls the customer directly while llView1 only opens the dialer with the shop's
        // number, so the two started intents differ in action and number.
        click(detail, R.id.tv3);
        Intent call = nextStarted(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900139001", call.getDataString());
        click(detail, R.id.llView1);
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01064001234", dial.getDataString());

        click(detail, R.id.okID);
        waitForToast("接单成功");
        waitUntil(detail::isFinishing);
        TuanOrderDetailActivity accepted = open("2001"); // now the rider's, to pick up: no buttons
        waitLoaded(accepted);
        assertEquals(View.GONE, accepted.findViewById(R.id.caoButtonView).getVisibility());

        TuanOrderDetailActivity other = open("2002");
        waitLoaded(other);
        click(other, R.id.quxiaoTV);
        waitForToast("拒单成功");
        waitUntil(other::isFinishing);
        open("2002"); // rejected by this rider: no longer offered to them
        waitForToast("订单不存在");
    }
}
