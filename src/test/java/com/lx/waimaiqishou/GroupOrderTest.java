package com.lx.waimaiqishou;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.waimaiqishou.common.MainActivity;
import com.lx.waimaiqishou.neworder.TuanOrder1Fragment;
import com.lx.waimaiqishou.neworder.TuanOrder2Fragment;
import com.lx.waimaiqishou.neworder.User2OrderFragment;
import com.lx.waimaiqishou.utils.SPTool;

import org.junit.Test;

/** J8: group order tabs of a group-only rider, and the rules their rows rest on. */
public class GroupOrderTest extends AppTestBase {

    private MainActivity main;

    private MainActivity openGroupTabs() {
        loginRider1();
        SPTool.addSessionMap("USER_TYPE", "1");
        main = start(MainActivity.class);
        return main;
    }

    private RecyclerView list(Class<? extends Fragment> tab) {
        Fragment tabs = main.getSupportFragmentManager().findFragmentByTag("user2");
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The row view at the position, laid out so its holder exists. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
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
        second.findViewById(R.id.TvButton2).performClick();
        waitForToast("接单成功");
        waitUntil(() -> count(waiting) == 1 && count(toPickUp) == 3);
        assertEquals("备注: 下午送达", text(row(toPickUp, 0), R.id.tv5));
    }
}
