/*
 * Opens MainActivity as rider 1 with USER_TYPE "0" and works the four order tabs, finding rows by
 * their bianhao through row and pressing row buttons with tap. Results are read from the tabs'
 * lists, from toasts and from the requests StubServer recorded. One test binds Home2Adapter
 * directly without a screen. Another edits the server's orders by reflection before the screen
 * loads them.
 */
package com.lx.waimaiqishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.android.material.tabs.TabLayout;
import com.lx.waimaiqishou.adapter.Home2Adapter;
import com.lx.waimaiqishou.bean.OrderListBean;
import com.lx.waimaiqishou.common.MainActivity;
import com.lx.waimaiqishou.home2.Order1Fragment;
import com.lx.waimaiqishou.home2.Order2Fragment;
import com.lx.waimaiqishou.home2.Order3Fragment;
import com.lx.waimaiqishou.home2.Order4Fragment;
import com.lx.waimaiqishou.utils.LngLonUtilCui;
import com.lx.waimaiqishou.utils.SPTool;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J7: the takeaway order tabs and their row actions, on rider 1's orders (a tall screen shows every row). */
@Config(qualifiers = "h2000dp")
public class TakeawayOrderTest extends AppTestBase {

    /**
     * Set by each test that starts the screen; navigate needs it to open the map popup.
     */
    private MainActivity main;

    @Before
    public void openTakeawayTabs() {
        loginRider1();
        SPTool.addSessionMap("USER_TYPE", "0");
    }

    @Test
    public void acceptedOrderMovesToPickUpAndPickedUpOrderToDelivering() {
        main = start(MainActivity.class);
        Order1Fragment waiting = orderTab(main, Order1Fragment.class);
        waitUntil(() -> row(waiting, "A001") != null);
        // Accepting A001 in the waiting tab must move it to the to-pick tab, which is opened next
        // by selecting tab index 1.
        tap("A001", waiting, R.id.TvButton2);
        waitForToast("接单成功");

        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Order2Fragment toPick = orderTab(main, Order2Fragment.class);
        waitUntil(() -> row(toPick, "A001") != null);
        tap("A001", toPick, R.id.TvButton4);
        waitForToast("取件成功");
        // The pick-up posts MessageEvent 3: the 配送中 list reloads without being opened.
        Order3Fragment delivering = orderTab(main, Order3Fragment.class);
        waitUntil(() -> row(delivering, "A001") != null && row(toPick, "A001") == null);
    }

    @Test
    public void rowShowsTheButtonGroupOfItsStatus() {
        List<OrderListBean.DataListBean> rows = new ArrayList<>();
        // Each status is paired with the button group expected to be visible, 1 to 5, or 0 for
        // none: status "3" shows only allButtonType3, "5" and "4" share group 4, and "0" shows no
        // group.
        String[] statuses = {"2", "10", "3", "5", "0", "4", "10"};
        int[] shown = {1, 2, 3, 4, 0, 4, 2};
        for (String status : statuses) {
            rows.add(new Gson().fromJson("{status:'" + status + "',orderType:'2',distance:'850',"
                    + "qsjdDate2:'900000',systemupdataDate:'0'}", OrderListBean.DataListBean.class));
        }
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) new Home2Adapter(context, rows);
        // One holder is rebound for every row, so each bind must reset every group: "10" after "4"
        // passes only if group 4 is hidden again.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
        int[] groups = {R.id.allButtonType1, R.id.allButtonType2, R.id.allButtonType3, R.id.allButtonType4, R.id.allButtonType5};
        for (int i = 0; i < statuses.length; i++) {
            adapter.bindViewHolder(holder, i);
            for (int g = 0; g < groups.length; g++) {
                assertEquals("status " + statuses[i] + " group " + (g + 1), g + 1 == shown[i] ? View.VISIBLE : View.GONE,
                        holder.itemView.findViewById(groups[g]).getVisibility());
            }
            assertEquals(statuses[i].equals("5"), holder.itemView.findViewById(R.id.llViewPingJia).getVisibility() == View.VISIBLE);
            assertEquals(statuses[i].equals("10"), holder.itemView.findViewById(R.id.caoTypeView3).getVisibility() == View.VISIBLE);
        }
        // TvButton7 stays hidden after the last bind, which is a status "10" row.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.TvButton7).getVisibility());
    }

    @Test
    public void loadMoreAsksTheNextPageOnlyWhileThereIsOne() {
        // Ten copies of order 1001 join the three waiting orders for 13 rows, so page 1 holds 10
        // and page 2 holds the other 3.
        server.copyOrder("1001", 10); // 13 waiting orders: 2 pages of 10
        main = start(MainActivity.class);
        View tab = orderTab(main, Order1Fragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = tab.findViewById(R.id.smartRefreshLayout);
        loadMore(refresh, () -> list.getAdapter().getItemCount() == 10);
        loadMore(refresh, () -> list.getAdapter().getItemCount() == 13);
        // A third pull with every row loaded must not ask for page 3: the recorded type "0"
        // requests are exactly pages 1 and 2.
        loadMore(refresh, () -> true);
        List<String> pages = new ArrayList<>();
        for (Map<String, String> p : server.requests("driverOrderList")) {
            if ("0".equals(p.get("type"))) {
                pages.add(p.get("nowPage"));
            }
        }
        assertEquals("[1, 2]", pages.toString());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void returnIsRefusedAfterTheDeadline() {
        main = start(MainActivity.class);
        Order2Fragment toPick = orderTab(main, Order2Fragment.class);
        waitUntil(() -> row(toPick, "A004") != null && row(toPick, "A005") != null);
        tap("A005", toPick, R.id.TvButton3);
        // A005 is past its return deadline, so the refusal is immediate: the toast is read without
        // waiting, and the single tuidan request below belongs to A004.
        assertEquals("倒计时结束,您不能退单了", ShadowToast.getTextOfLatestToast());
        tap("A004", toPick, R.id.TvButton3);
        waitForToast("退单成功");
        assertEquals(1, server.requests("tuidan").size());
        assertEquals("1004", server.requests("tuidan").get(0).get("orderId"));
        // Back in the pool: a pull on 待接单 shows it again.
        Order1Fragment waiting = orderTab(main, Order1Fragment.class);
        SmartRefreshLayout refresh = waiting.getView().findViewById(R.id.smartRefreshLayout);
        // autoRefresh must return true, so the test first waits for the layout to be idle.
        waitUntil(() -> refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoRefresh());
        waitUntil(() -> row(waiting, "A004") != null);
        assertNotNull(row(toPick, "A005"));
    }

    @Test
    public void deliveryOnlyNearTheDropOffAndTransferOnlyToAKnownRider() {
        main = start(MainActivity.class);
        Order3Fragment delivering = orderTab(main, Order3Fragment.class);
        // The session value DaKaMi "1" is waited for along with both rows before any delivery is
        // tried.
        waitUntil(() -> row(delivering, "A007") != null && row(delivering, "A008") != null
                && "1".equals(SPTool.getSessionValue("DaKaMi")));
        SPTool.addSessionMap("sstringj", "116.4800"); // 2.00 km due north of A008's drop-off
        SPTool.addSessionMap("sstringw", "40.0080");
        tap("A008", delivering, R.id.TvButton6);
        // The tap is refused with no songDa request; since the 0.90 km tap below succeeds, the
        // allowed distance lies between 0.90 and 2.00 km.
        assertEquals("您不在送货地址位置附近", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("songDa").isEmpty());
        SPTool.addSessionMap("sstringj", "116.4117"); // 0.90 km due east of A007's drop-off
        SPTool.addSessionMap("sstringw", "39.9105");
        tap("A007", delivering, R.id.TvButton6);
        waitForToast("送达成功");
        Order4Fragment done = orderTab(main, Order4Fragment.class);
        waitUntil(() -> row(done, "A007") != null);

        tap("A008", delivering, R.id.TvButton5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An unknown name and job number keep the dialog open for another try; a known rider
        // closes it, and the order leaves the delivering list.
        transferTo(dialog, "王二", "QS999");
        waitForToast("转单人不存在,请核对姓名和工号");
        assertTrue(dialog.isShowing());
        transferTo(dialog, "李四", "QS002");
        waitForToast("转单成功");
        assertFalse(dialog.isShowing());
        waitUntil(() -> row(delivering, "A008") == null);
    }

    @Test
    public void twoReturnsBeforeTheirRepliesRemoveTheirOwnRows() throws Exception {
        main = start(MainActivity.class);
        Order2Fragment toPick = orderTab(main, Order2Fragment.class);
        waitUntil(() -> row(toPick, "A004") != null && row(toPick, "A005") != null && row(toPick, "A006") != null);
        // Both replies wait on the main looper, A004's first.
        tap("A004", toPick, R.id.TvButton3);
        // untilSent leaves the main looper still, so A004's reply is only queued when A006 is
        // tapped; both rows must then go as the replies are handled, each reply taking its own row
        // while A005 remains.
        untilSent("tuidan", 1);
        tap("A006", toPick, R.id.TvButton3);
        untilSent("tuidan", 2);
        waitUntil(() -> row(toPick, "A004") == null && row(toPick, "A006") == null);
        assertNotNull(row(toPick, "A005"));
    }

    @Test
    public void tabsLeaveTheEventBusWithTheirScreen() {
        // Built directly for its controller, so the test can destroy the screen.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        List<Fragment> tabs = new ArrayList<>();
        for (Class<? extends Fragment> type : List.of(Order1Fragment.class, Order2Fragment.class, Order3Fragment.class)) {
            tabs.add(orderTab(screen.get(), type));
        }
        screen.destroy();
        for (Fragment tab : tabs) {
            // After destroy, no order tab may stay registered on the default EventBus; the simple
            // name reports which tab did.
            assertFalse(tab.getClass().getSimpleName(), EventBus.getDefault().isRegistered(tab));
        }
    }

    @Test
    public void mapLinksCarryTheDropOffAndItsWholeAddress() throws Exception {
        String address = "朝阳区望京街10号院3#楼";
        // orders is StubServer's private JsonArray; order 1008 backs row A008, whose shAddr
        // becomes an address containing '#', and the whole address must survive inside a query
        // parameter.
        Field orders = StubServer.class.getDeclaredField("orders");
        orders.setAccessible(true);
        for (JsonElement order : (JsonArray) orders.get(server)) {
            if ("1008".equals(order.getAsJsonObject().get("orderId").getAsString())) {
                order.getAsJsonObject().addProperty("shAddr", address);
            }
        }
        // Each of the three map app packages is installed in the package manager before the screen
        // starts.
        for (String app : new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        main = start(MainActivity.class);
        Order3Fragment delivering = orderTab(main, Order3Fragment.class);
        waitUntil(() -> row(delivering, "A008") != null);
        Uri gaode = navigate(delivering, "A008", R.id.tv1);
        assertEquals(address, gaode.getQueryParameter("dname"));
        // Gaode gets the drop-off as written, with four decimals: 39.9900 and 116.4800.
        assertEquals("39.9900,116.4800", gaode.getQueryParameter("dlat") + "," + gaode.getQueryParameter("dlon"));
        double[] bd = LngLonUtilCui.gcj02_To_Bd09(39.99, 116.48);
        // Baidu gets the same point converted with gcj02_To_Bd09, which returns {lat, lng}, in the
        // form latlng:lat,lng|name:address.
        assertEquals("latlng:" + bd[0] + "," + bd[1] + "|name:" + address, navigate(delivering, "A008", R.id.tv2).getQueryParameter("destination"));
        Uri tencent = navigate(delivering, "A008", R.id.tv3);
        assertEquals(address, tencent.getQueryParameter("to"));
        // Tencent gets the coordinates in their short form, 39.99,116.48, with the address as to.
        assertEquals("39.99,116.48", tencent.getQueryParameter("tocoord"));
    }

    /** Taps the row's drop-off navigation, then the map app's choice in the popup, and returns the link it opens. */
    private Uri navigate(Fragment tab, String bianhao, int choice) {
        return openMap(main, row(tab, bianhao).findViewById(R.id.daohangView2), choice);
    }

    /** Waits, without running the main looper, until the server has answered this many requests of the path. */
    private void untilSent(String path, int count) throws InterruptedException {
        // Polls the recorded requests every 20 ms, then pauses a further 300 ms before returning.
        while (server.requests(path).size() < count) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
    }

    private static void tap(String bianhao, Fragment tab, int button) {
        row(tab, bianhao).findViewById(button).performClick();
    }

    private static void transferTo(Dialog dialog, String name, String jobNum) {
        ((TextView) dialog.findViewById(R.id.clearEditText1)).setText(name);
        ((TextView) dialog.findViewById(R.id.clearEditText2)).setText(jobNum);
        // The name goes in clearEditText1 and the job number in clearEditText2 before okID submits
        // them.
        dialog.findViewById(R.id.okID).performClick();
    }

    /** Waits for the list to settle as expected, then pulls up once and waits for the pull to end. */
    private static void loadMore(SmartRefreshLayout refresh, java.util.function.BooleanSupplier settled) {
        // Waits for the expected item count and an idle layout, so that the pull starts from a
        // settled list.
        waitUntil(() -> settled.getAsBoolean() && refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        // Both waits are needed: a single wait for None could return before the pull has even
        // begun.
        waitUntil(() -> refresh.getState() != RefreshState.None);
        waitUntil(() -> refresh.getState() == RefreshState.None);
    }
}
