/*
 * Walks MainActivity through USER_TYPE "0", "1" and "2". Type 0 shows only the "user1" tabs and
 * hides the switch, type 1 shows only the "user2" tabs, and type 2 shows the switch, with
 * tuanGouTv and waiMaiTv swapping the two. Under type 0 it also checks the location permission
 * request and that a granted result stores the last GPS fix as sstringj and sstringw. It also
 * checks that each of six views starts its own screen. SPTool values set earlier in the test are
 * still read by each restarted screen.
 */
package com.lx.waimaiqishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lx.waimaiqishou.activity.GongGaoActivity;
import com.lx.waimaiqishou.activity.KeFuActivity;
import com.lx.waimaiqishou.activity.MessageActivity;
import com.lx.waimaiqishou.activity.MyJiFenActivity;
import com.lx.waimaiqishou.activity.SettingActivity;
import com.lx.waimaiqishou.activity.TiXianActivity;
import com.lx.waimaiqishou.common.MainActivity;
import com.lx.waimaiqishou.neworder.User1OrderFragment;
import com.lx.waimaiqishou.neworder.User2OrderFragment;
import com.lx.waimaiqishou.utils.SPTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J6: the main screen shows the order tabs by USER_TYPE, opens the other screens, stores position and radius. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void mainScreenShowsTabsByTypeOpensScreensAndStoresPositionAndRadius() {
        loginRider1();
        SPTool.addSessionMap("USER_TYPE", "0");
        MainActivity main = start(MainActivity.class);
        assertFalse(shown(main, "user2"));
        assertTrue(shown(main, "user1"));
        assertEquals(View.GONE, main.findViewById(R.id.switchView).getVisibility());
        // DaKaMi is written by the screen after it starts, not by loginRider1, so the test waits
        // for it instead of reading it at once.
        waitUntil(() -> "1".equals(SPTool.getSessionValue("DaKaMi")));

        // Location: asked for, then stored once granted.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Before the grant no position has been stored, so sstringj still reads as empty.
        assertEquals("", SPTool.getSessionValue("sstringj"));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.4012);
        here.setLatitude(39.9105);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The fix is planted in the shadow LocationManager before the result is delivered, so a
        // last known GPS location exists when the screen stores it.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Calls the result callback directly with request code 1001; the stored values are
        // expected to be the planted longitude 116.4012 and latitude 39.9105 as plain strings.
        main.onRequestPermissionsResult(1001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("116.4012", SPTool.getSessionValue("sstringj"));
        assertEquals("39.9105", SPTool.getSessionValue("sstringw"));

        // ids and screens are parallel arrays: the view at index i must start the activity at
        // index i, checked through the next started intent.
        int[] ids = {R.id.messageTv, R.id.gongGaoTv, R.id.jiFenTv, R.id.tiXianTv, R.id.keFuTv, R.id.setting};
        Class<?>[] screens = {MessageActivity.class, GongGaoActivity.class, MyJiFenActivity.class,
                TiXianActivity.class, KeFuActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }

        SPTool.addSessionMap("USER_TYPE", "1");
        // A newly started MainActivity reads USER_TYPE again, which lets one test cover every type
        // in turn.
        main = start(MainActivity.class);
        assertTrue(shown(main, "user2"));
        assertFalse(shown(main, "user1"));

        SPTool.addSessionMap("USER_TYPE", "2");
        main = start(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.switchView).getVisibility());
        assertTrue(shown(main, "user1"));
        // click idles the main looper, so the tab switch has already happened when shown() is
        // asked.
        click(main, R.id.tuanGouTv);
        assertTrue(shown(main, "user2"));
        assertFalse(shown(main, "user1"));
        click(main, R.id.waiMaiTv);
        assertTrue(shown(main, "user1"));
        assertFalse(shown(main, "user2"));
    }

    /**
     * A tab counts as shown only if the fragment under the tag has the expected type and is
     * visible; a missing fragment fails isInstance and yields false.
     */
    private static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        Class<?> type = tag.equals("user1") ? User1OrderFragment.class : User2OrderFragment.class;
        return type.isInstance(f) && f.isVisible();
    }
}
