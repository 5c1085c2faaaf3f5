/*
 * Checks the takeaway order detail screen and the reject-with-reason screen. Order 1001 shows its
 * fields and goods, calls the customer, dials the shop, and is accepted with jiedan type "1".
 * Order 1003, a transferred one, opens JuJueActivity with orderType "0". When the detail fails to
 * load, neither button sends anything. Rejecting 1002 from the waiting tab needs a non-blank
 * reason, sends it trimmed, and reloads the list without that order. Every screen runs with the
 * h2000dp qualifier.
 */
package com.lx.waimaiqishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lx.waimaiqishou.activity.JuJueActivity;
import com.lx.waimaiqishou.activity.OrderDetailActivity;
import com.lx.waimaiqishou.common.MainActivity;
import com.lx.waimaiqishou.home2.Order1Fragment;
import com.lx.waimaiqishou.utils.SPTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J9 order detail and J11 reject with reason. */
@Config(qualifiers = "h2000dp")
public class OrderDetailTest extends AppTestBase {

    @Test
    public void detailShowsTheOrderCallsAndAcceptsOrRejectsByOrderType() {
        loginRider1();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // detail() waits for the customer name in tv1, so the fields read below are already
        // loaded.
        OrderDetailActivity detail = detail("1001");
        assertEquals("取餐编号: A001", text(detail, R.id.bianTv));
        assertEquals("不要香菜", text(detail, R.id.tv7));
        RecyclerView goods = detail.findViewById(R.id.recyclerView);
        // The adapter count is the number of goods in 1001; getChildAt(0) also requires the first
        // goods row to be laid out.
        assertEquals(2, goods.getAdapter().getItemCount());
        assertEquals("炸酱面", ((TextView) goods.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.caoButtonView).getVisibility());

        click(detail, R.id.tv3);
        Intent call = nextStarted(detail);
        assertEquals(Intent.ACTION_CALL + " tel:13900139000", call.getAction() + " " + call.getDataString());
        click(detail, R.id.llView1);
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL + " tel:01065001234", dial.getAction() + " " + dial.getDataString());

        click(detail, R.id.okID);
        waitForToast("接单成功");
        // server.requests records the form of each jiedan call, so the type the app sent can be
        // read back; the accept also finishes the screen.
        assertEquals("1", server.requests("jiedan").get(0).get("type"));
        waitUntil(detail::isFinishing);
        // Reopening shows 1001 as now held by rider 1, so caoButtonView is gone.
        OrderDetailActivity accepted = detail("1001");
        assertEquals(View.GONE, accepted.findViewById(R.id.caoButtonView).getVisibility());

        // A transferred order (orderType 1) rejects with type "0".
        OrderDetailActivity transferred = detail("1003");
        click(transferred, R.id.quxiaoTV);
        Intent reject = nextStarted(transferred);
        assertEquals(JuJueActivity.class.getName(), reject.getComponent().getClassName());
        assertEquals("1003 0", reject.getStringExtra("orderID") + " " + reject.getStringExtra("orderType"));
        // The detail closes as soon as it hands the order to JuJueActivity.
        assertTrue(transferred.isFinishing());
    }

    @Test
    public void buttonsDoNothingWhenTheDetailFailed() throws Exception {
        loginRider1();
        // Takes 1001 for rider 2 first, so rider 1's detail request ends in the not-found toast
        // and no order is loaded.
        serverPost("jiedan", "driverId", "2", "orderId", "1001", "type", "0"); // taken by rider 2
        OrderDetailActivity detail = start(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderID", "1001"));
        waitForToast("订单不存在");
        click(detail, R.id.okID);
        click(detail, R.id.quxiaoTV);
        // The single recorded jiedan call is the setup post: the two taps sent nothing and did not
        // finish the screen.
        assertEquals(1, server.requests("jiedan").size());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void rejectNeedsAReasonAndReloadsTheOrderLists() {
        loginRider1();
        // USER_TYPE "0" shows only the "user1" tabs, where Order1Fragment holds the waiting
        // orders.
        SPTool.addSessionMap("USER_TYPE", "0");
        MainActivity main = start(MainActivity.class);
        Order1Fragment waiting = orderTab(main, Order1Fragment.class);
        // row() matches the pick-up number at the end of bianTv; A002 is order 1002, as the intent
        // check below confirms.
        waitUntil(() -> row(waiting, "A002") != null);
        row(waiting, "A002").findViewById(R.id.TvButton1).performClick();
        Intent intent = nextStarted(main);
        assertEquals("1002 1", intent.getStringExtra("orderID") + " " + intent.getStringExtra("orderType"));

        JuJueActivity jujue = start(JuJueActivity.class, intent);
        // A reason made only of spaces counts as empty, so the toast appears and no jujue request
        // is sent.
        type(jujue, R.id.edit1, "   ");
        click(jujue, R.id.okID);
        assertEquals("拒绝原因不能为空", ShadowToast.getTextOfLatestToast());
        type(jujue, R.id.edit1, " 太远了 ");
        click(jujue, R.id.okID);
        // MessageEvent 3 reloads 待接单, where the rejected order is no longer offered.
        waitUntil(() -> jujue.isFinishing() && row(waiting, "A002") == null && row(waiting, "A001") != null);
        // Exactly one jujue call reached the server, with the reason trimmed of its spaces and
        // with type "1" taken from the intent.
        assertEquals(1, server.requests("jujue").size());
        assertEquals("太远了 1", server.requests("jujue").get(0).get("reason") + " " + server.requests("jujue").get(0).get("type"));
    }

    /**
     * Builds an explicit intent with the order id and waits until tv1 shows the customer name,
     * which is the loaded signal for every order this class opens through it.
     */
    private static OrderDetailActivity detail(String orderId) {
        OrderDetailActivity detail = start(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderID", orderId));
        waitUntil(() -> "赵女士".equals(text(detail, R.id.tv1)));
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
