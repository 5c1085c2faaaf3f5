/*
 * Exercises the four group-order tabs that MainActivity shows under the "user2" host when
 * USER_TYPE is "1". Each test logs rider 1 in, starts the screen and waits until the tab lists
 * hold the seeded orders. It then acts on rows and watches orders move between tabs. It also
 * checks which button groups each status shows and that delivery depends on the rider's stored
 * position. Further tests check that tabs leave EventBus on destroy, that a failed refresh empties
 * every list, and that map links carry the drop-off. Rows are read from laid-out RecyclerViews
 * through the base helpers.
 */
package com.lx.waimaiqishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lx.waimaiqishou.bean.TuanOrderBean;
import com.lx.waimaiqishou.common.MainActivity;
import com.lx.waimaiqishou.neworder.TuanOrder1Fragment;
import com.lx.waimaiqishou.neworder.TuanOrder2Fragment;
import com.lx.waimaiqishou.neworder.TuanOrder3Fragment;
import com.lx.waimaiqishou.neworder.TuanOrder4Fragment;
import com.lx.waimaiqishou.neworder.User2OrderFragment;
import com.lx.waimaiqishou.utils.LngLonUtilCui;
import com.lx.waimaiqishou.utils.SPTool;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J8: group order tabs of a group-only rider, and the rules their rows rest on. */
public class GroupOrderTest extends AppTestBase {

    /**
     * The four tab fragment types; loops over this list run one wait or assertion per tab, and
     * orderTab finds each by type.
     */
    private static final List<Class<? extends Fragment>> TABS = List.of(TuanOrder1Fragment.class,
            TuanOrder2Fragment.class, TuanOrder3Fragment.class, TuanOrder4Fragment.class);

    private MainActivity main;

    /**
     * loginRider1 stores USER_TYPE "2", so it is overwritten with "1" afterwards to get only the
     * group tabs; the started screen is kept in main for list().
     */
    private MainActivity openGroupTabs() {
        loginRider1();
        SPTool.addSessionMap("USER_TYPE", "1");
        main = start(MainActivity.class);
        return main;
    }

    /**
     * Looks the tab up by type among the children of the "user2" host only, unlike orderTab, which
     * also searches "user1", and fails with the tab's name if none matches.
     */
    private RecyclerView list(Class<? extends Fragment> tab) {
        Fragment tabs = main.getSupportFragmentManager().findFragmentByTag("user2");
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /**
     * Counts the adapter's items rather than laid-out children, so it reflects loaded data before
     * any layout has happened.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void acceptWaitingGroupOrderMovesItToPickUpTab() {
        openGroupTabs();
        assertEquals(User2OrderFragment.class,
                main.getSupportFragmentManager().findFragmentByTag("user2").getClass());
        RecyclerView waiting = list(TuanOrder1Fragment.class);
        RecyclerView toPickUp = list(TuanOrder2Fragment.class);
        waitUntil(() -> count(waiting) == 2 && count(toPickUp) == 2); // 2001, 2002 / 2003, 2004

        View second = row(waiting, 1); // 2002: fee 10, remark 下午送达
        assertEquals("10", text(second, R.id.tv4));
        // Tapping TvButton2 on the waiting row sends the accept; the order then leaves the waiting
        // list (2 to 1) and joins the pick-up list (2 to 3).
        second.findViewById(R.id.TvButton2).performClick();
        waitForToast("接单成功");
        waitUntil(() -> count(waiting) == 1 && count(toPickUp) == 3);
        // The accepted 2002 is expected at the top of the pick-up list, carrying its remark in
        // tv5.
        assertEquals("备注: 下午送达", text(row(toPickUp, 0), R.id.tv5));
    }

    /** The ids of the row's button groups (allButtonType1-5) that are visible. */
    private static String shownGroups(View row) {
        // Collects 1-based group numbers in order; for example, only allButtonType2 visible gives
        // "2", and none visible gives the empty string.
        int[] ids = {R.id.allButtonType1, R.id.allButtonType2, R.id.allButtonType3, R.id.allButtonType4,
                R.id.allButtonType5};
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            if (row.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                shown.append(i + 1);
            }
        }
        return shown.toString();
    }

    @Test
    public void buttonsFollowStatusAndPickUpThenDeliveryOnlyNearTheDropOff() {
        // Stores DaKaMi as "1" before the screen opens; this is the same value that MainScreenTest
        // sees the main screen write on its own.
        SPTool.addSessionMap("DaKaMi", "1");
        openGroupTabs();
        RecyclerView waiting = list(TuanOrder1Fragment.class);
        RecyclerView toPickUp = list(TuanOrder2Fragment.class);
        RecyclerView onTheWay = list(TuanOrder3Fragment.class);
        RecyclerView done = list(TuanOrder4Fragment.class);
        // Waits for all four lists to hold their two seeded orders each, so every row position
        // read below exists.
        waitUntil(() -> count(waiting) == 2 && count(toPickUp) == 2 && count(onTheWay) == 2 && count(done) == 2);

        assertEquals("1", shownGroups(row(waiting, 0))); // 8: reject + accept
        View pickUp = row(toPickUp, 0); // 2003, status 3
        assertEquals("2", shownGroups(pickUp));
        assertEquals("取件", text(pickUp, R.id.TvButton3));
        // TvButton4 is kept INVISIBLE for status 3, which leaves TvButton3 as the only shown
        // action of the row.
        assertEquals(View.INVISIBLE, pickUp.findViewById(R.id.TvButton4).getVisibility());
        View deliver = row(onTheWay, 0); // 2005, status 9
        assertEquals("3", shownGroups(deliver));
        assertEquals("送达", text(deliver, R.id.TvButton6));
        assertEquals(View.INVISIBLE, deliver.findViewById(R.id.TvButton5).getVisibility());
        assertEquals("", shownGroups(row(done, 0))); // 4
        assertEquals("", shownGroups(row(done, 1))); // 5

        pickUp.findViewById(R.id.TvButton3).performClick(); // 2003: 3 -> 9
        waitForToast("取件成功");
        waitUntil(() -> count(toPickUp) == 1 && count(onTheWay) == 3); // 2003, 2005, 2006

        // Position 2 of the on-the-way list is 2006 after the pick-up; its tv2 text is checked to
        // contain the far marker.
        View far = row(onTheWay, 2);
        assertTrue(text(far, R.id.tv2).contains("很远"));
        SPTool.addSessionMap("sstringj", "116.4800"); // 2.00 km due north of 2006's drop-off
        SPTool.addSessionMap("sstringw", "40.0080");
        // Delivery is refused with the not-near toast, so 2006 stays in the on-the-way list.
        far.findViewById(R.id.TvButton6).performClick();
        waitForToast("您不在送货地址位置附近");

        SPTool.addSessionMap("sstringj", "116.4117"); // 0.90 km due east of 2005's drop-off
        SPTool.addSessionMap("sstringw", "39.9105");
        row(onTheWay, 1).findViewById(R.id.TvButton6).performClick(); // 2005
        waitForToast("送达成功");
        // After delivery the on-the-way list drops from 3 to 2 and done grows from 2 to 3, which
        // moves the far order 2006 to position 1.
        waitUntil(() -> count(onTheWay) == 2 && count(done) == 3);
        assertTrue(text(row(onTheWay, 1), R.id.tv2).contains("很远"));
    }

    @Test
    public void tabsLeaveTheEventBusWhenTheScreenCloses() {
        loginRider1();
        SPTool.addSessionMap("USER_TYPE", "1");
        // Builds the controller directly rather than through start(), so the test keeps it and can
        // drive the lifecycle down to destroy.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        List<Fragment> tabs = new ArrayList<>();
        for (Class<? extends Fragment> tab : TABS) {
            // References to the tab instances are collected while the screen is up, so the same
            // instances can be checked after destroy.
            tabs.add(orderTab(main, tab));
        }
        screen.pause().stop().destroy();
        for (Fragment tab : tabs) {
            // The default EventBus was replaced before the test, so only registrations made by
            // this screen count; a failing tab is named by its simple class name.
            assertFalse(tab.getClass().getSimpleName(), EventBus.getDefault().isRegistered(tab));
        }
    }

    @Test
    public void aFailedPullToRefreshShowsNoStaleRows() {
        openGroupTabs();
        for (Class<? extends Fragment> tab : TABS) {
            RecyclerView rows = list(tab);
            // Needs both loaded items and at least one laid-out child, so each list shows rows
            // that the failed refresh must then clear.
            waitUntil(() -> count(rows) == 2 && rows.getChildCount() > 0);
        }
        server.stop(); // the network is gone
        for (Class<? extends Fragment> tab : TABS) {
            RecyclerView rows = list(tab);
            SmartRefreshLayout layout = orderTab(main, tab).getView().findViewById(R.id.smartRefreshLayout);
            // autoRefresh starts the pull-to-refresh programmatically; the wait needs an empty
            // adapter and the layout back in state None, so the failed refresh has fully ended
            // before the child count is read.
            layout.autoRefresh();
            waitUntil(() -> count(rows) == 0 && layout.getState() == RefreshState.None);
            // The list was emptied: no row of it may still be shown (tapping one would crash).
            assertEquals(tab.getSimpleName(), 0, rows.getChildCount());
        }
    }

    /** Gives the row at this position of the tab another drop-off address. */
    private static void setDropOff(Fragment tab, int position, String address) throws Exception {
        // Reads the tab's private allList by reflection, round-trips the chosen row through Gson
        // JSON to change only shAddr, and sets the rebuilt bean back at the same position of that
        // same list.
        Field field = tab.getClass().getDeclaredField("allList");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<TuanOrderBean.DataListBean> rows = (List<TuanOrderBean.DataListBean>) field.get(tab);
        JsonObject order = new Gson().toJsonTree(rows.get(position)).getAsJsonObject();
        order.addProperty("shAddr", address);
        rows.set(position, new Gson().fromJson(order, TuanOrderBean.DataListBean.class));
    }

    /** Taps the drop-off navigation of the tab's first row, then this map app in the popup; returns the link. */
    private Uri navigate(Class<? extends Fragment> tab, int mapApp, String packageName) {
        // Installs a package of this name in the shadow package manager before the tap, so the
        // chosen map app is present when its link is sent.
        PackageInfo map = new PackageInfo();
        map.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
        // daohangView2 is the first row's drop-off navigation view; openMap then taps mapApp in
        // the popup and returns the data of the started intent.
        return openMap(main, row(list(tab), 0).findViewById(R.id.daohangView2), mapApp);
    }

    @Test
    public void navigationLinksCarryTheDropOffCoordinatesAndItsWholeAddress() throws Exception {
        openGroupTabs();
        waitUntil(() -> count(list(TuanOrder2Fragment.class)) == 2 && count(list(TuanOrder4Fragment.class)) == 2);
        String address = "东单北大街1号#2单元&3层"; // drop-off "116.4012,39.9105" (longitude first)
        setDropOff(orderTab(main, TuanOrder2Fragment.class), 0, address);
        setDropOff(orderTab(main, TuanOrder4Fragment.class), 0, address);

        // tv3 in the popup chooses the Tencent map; its tocoord puts latitude first, and the
        // address, with its # and &, must come back intact from the decoded "to" parameter.
        Uri tencent = navigate(TuanOrder2Fragment.class, R.id.tv3, "com.tencent.map");
        assertEquals(address, tencent.getQueryParameter("to"));
        assertEquals("39.9105,116.4012", tencent.getQueryParameter("tocoord"));

        // The Baidu link is expected to carry the drop-off converted from GCJ-02 to BD-09 by the
        // app's own utility (latitude passed first), joined as bd[0],bd[1], followed by "|name:"
        // and the whole address.
        double[] bd = LngLonUtilCui.gcj02_To_Bd09(39.9105, 116.4012);
        Uri baidu = navigate(TuanOrder4Fragment.class, R.id.tv2, "com.baidu.BaiduMap");
        assertEquals("latlng:" + bd[0] + "," + bd[1] + "|name:" + address, baidu.getQueryParameter("destination"));
    }
}
