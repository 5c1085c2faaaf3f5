/*
 * Tests the message list, its detail screen and the notice list for rider 1 against the stub
 * server. Messages load ten at first, and load-more adds an eleventh. Tapping a row both opens its
 * detail and changes that row's status text. Deleting a row through the confirm dialog is checked
 * by reading the list back with messageList. A failed refresh must leave no rows on screen, and
 * notices fall back to an empty view once the server holds none.
 */
package com.lx.waimaiqishou;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lx.waimaiqishou.activity.GongGaoActivity;
import com.lx.waimaiqishou.activity.MessageActivity;
import com.lx.waimaiqishou.activity.MessageDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J12 messages and J13 notices. */
public class MessageTest extends AppTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesPageOpenMarkedReadAndDelete() throws Exception {
        loginRider1();
        MessageActivity screen = start(MessageActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The first load gives ten items, so a count of 11 after autoLoadMore proves that one more
        // item was fetched and appended.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) screen.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 11);

        // Tapping row 1 both starts the detail and changes that row's status text, while row 0
        // keeps its own.
        row(list, 1).findViewById(R.id.llView).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("已读", text(row(list, 1), R.id.statusTv));
        assertEquals("未读", text(row(list, 0), R.id.statusTv));
        // The captured intent is used to start MessageDetailActivity, so the detail screen gets
        // exactly the extras the list sent.
        MessageDetailActivity shown = start(MessageDetailActivity.class, detail);
        assertEquals("转单通知", ((TextView) shown.findViewById(R.id.tv1)).getText().toString());
        assertEquals("骑手李四向您转了一单。", ((TextView) shown.findViewById(R.id.tv3)).getText().toString());

        row(list, 0).findViewById(R.id.delImage).performClick();
        // Confirming the latest alert dialog performs the delete; the list drops back to ten, and
        // the message opened above then sits at row 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("转单通知", text(row(list, 0), R.id.titleTv));

        // Posts the same kind of form the app sends to read the server's list back: ten messages
        // remain, the first with id 2 and status "1".
        JsonArray left = serverPost("messageList", "uid", "1", "pageCount", "20").getAsJsonArray("dataList");
        assertEquals(10, left.size());
        JsonObject first = left.get(0).getAsJsonObject();
        assertEquals("2", first.get("id").getAsString());
        assertEquals("1", first.get("status").getAsString());
    }

    @Test
    public void failedRefreshEmptiesTheShownList() {
        loginRider1();
        MessageActivity screen = start(MessageActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        server.stop(); // the refresh fails
        ((SmartRefreshLayout) screen.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        // The wait also needs the latest dialog to be closed, so the failed refresh has finished
        // before the list is checked.
        waitUntil(() -> list.getAdapter().getItemCount() == 0 && !ShadowDialog.getLatestDialog().isShowing());
        // Scrolling makes the list lay out again; with an empty adapter, no child view may remain.
        list.scrollBy(0, 300);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void noticesListedOrEmptyView() {
        loginRider1();
        GongGaoActivity screen = start(GongGaoActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("五一期间配送奖励", text(row(list, 0), R.id.titleTv));

        // clearNotices empties the server's notices, so a newly started screen must show
        // noDataLinView and hide the list.
        server.clearNotices();
        GongGaoActivity empty = start(GongGaoActivity.class);
        waitUntil(() -> empty.findViewById(R.id.noDataLinView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.recyclerView).getVisibility());
    }
}
