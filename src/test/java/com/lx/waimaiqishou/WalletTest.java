/*
 * Drives the rider wallet screens under Robolectric against a local stub server: points,
 * withdrawing to a bank card, and adding or deleting cards. Each test logs in rider 1 and starts a
 * screen. It steps through child screens with the helpers below, then checks both what the UI
 * shows (text, toasts, dialogs) and what the server recorded, read back with serverPost. The
 * assertions show that rider 1 starts with a balance of 200.00 and exactly one bank card.
 */
package com.lx.waimaiqishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.lx.waimaiqishou.activity.AddBankActivity;
import com.lx.waimaiqishou.activity.MyBankListActivity;
import com.lx.waimaiqishou.activity.MyJiFenActivity;
import com.lx.waimaiqishou.activity.SelectBankNameActivity;
import com.lx.waimaiqishou.activity.TiXianActivity;
import com.lx.waimaiqishou.activity.TiXianSuccessActivity;
import com.lx.waimaiqishou.common.NoticeDetailActivity;
import com.lx.waimaiqishou.utils.MD5Util;

import java.net.URI;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J14 points, J15 withdraw, J16 bank cards, and the card number, amount and pay password rules. */
public class WalletTest extends AppTestBase {

    /**
     * Reads the view's current text; the cast fails if the id is not a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String balance() throws Exception {
        // Reads the balance from the server rather than from the screen, so it shows what the
        // withdraw actually changed.
        return serverPost("driverCenterInfo", "driverId", "1").get("balance").getAsString();
    }

    /** From TiXianActivity through the card list, picking rider 1's only card. */
    private static void pickCard(TiXianActivity screen) {
        click(screen, R.id.llView1);
        // Launches the card list with the exact intent TiXianActivity fired, so the picked card
        // can flow back to it.
        MyBankListActivity cards = start(MyBankListActivity.class, nextStarted(screen));
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // The card list loads asynchronously, so the row only exists once the adapter holds rider
        // 1's one card.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        // Picking a row finishes the list, which is what hands the card back; the callers then
        // read it from tv2.
        waitUntil(cards::isFinishing);
    }

    /** Opens the pay password dialog, enters the password and confirms; returns the dialog. */
    private static Dialog pay(TiXianActivity screen, String password) {
        click(screen, R.id.okID);
        // The latest dialog is the pay password dialog that the screen's okID click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.payPsdInputViewMi)).setText(password);
        // The dialog has its own okID, distinct from the screen's button clicked above.
        dialog.findViewById(R.id.okID).performClick();
        return dialog;
    }

    /** From AddBankActivity through the bank picker. */
    private static void pickBank(AddBankActivity screen, int position) {
        click(screen, R.id.relView1);
        SelectBankNameActivity banks = start(SelectBankNameActivity.class, nextStarted(screen));
        row(banks.findViewById(R.id.recyclerView), position).performClick();
        // The bank picker finishes right on the row click, so no wait is needed here.
        assertTrue(banks.isFinishing());
    }

    @Test
    public void pointsShownAndRulesPageOpens() {
        loginRider1();
        MyJiFenActivity screen = start(MyJiFenActivity.class);
        // Waits for the points request to fill tv2 before checking the total in tv3.
        waitUntil(() -> "120".equals(text(screen, R.id.tv2)));
        assertEquals("总积分:  560", text(screen, R.id.tv3));

        Intent[] page = new Intent[1];
        // The click is retried inside the wait because the rules link is only set once the
        // screen's data has loaded; each try takes the intent just started.
        waitUntil(() -> {
            screen.findViewById(R.id.tvPaw).performClick();
            page[0] = shadowOf(screen).getNextStartedActivity();
            return page[0].getStringExtra("titleUrl") != null;
        });
        assertEquals(NoticeDetailActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals("积分获取", page[0].getStringExtra("title"));
        // The link is built on the stub server's base URL, so it changes with the server's port.
        assertEquals(server.baseUrl() + "page/7", page[0].getStringExtra("titleUrl"));
    }

    @Test
    public void withdrawToPickedCard() throws Exception {
        loginRider1();
        TiXianActivity screen = start(TiXianActivity.class);
        pickCard(screen);
        assertEquals("中国建设银行(4567)", text(screen, R.id.tv2));

        type(screen, R.id.edit1, "50.5");
        Dialog dialog = pay(screen, "123456");
        assertEquals(TiXianSuccessActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(!dialog.isShowing() && screen.isFinishing());
        // 200.00 minus 50.5 gives 149.50, reported with two decimals.
        assertEquals("149.50", balance());
    }

    @Test
    public void withdrawRefusesSmallAmountExtraDecimalsAndWrongPassword() throws Exception {
        loginRider1();
        TiXianActivity screen = start(TiXianActivity.class);
        pickCard(screen);
        EditText amount = screen.findViewById(R.id.edit1);

        // A lone "." and 0.99 are both under the 1 yuan minimum and give the same toast; the
        // second refusal also empties the field.
        amount.setText(".");
        click(screen, R.id.okID);
        assertEquals("最低提现金额为1元", ShadowToast.getTextOfLatestToast());
        amount.setText("0.99");
        click(screen, R.id.okID);
        assertEquals("最低提现金额为1元", ShadowToast.getTextOfLatestToast());
        assertEquals("", amount.getText().toString());

        // Appending one character at a time lets the field's filter see each keystroke; the third
        // decimal "5" is dropped, leaving 12.34.
        for (char c : "12.345".toCharArray()) {
            amount.append(String.valueOf(c));
        }
        assertEquals("12.34", amount.getText().toString());

        // A wrong password shows a toast, clears the password input and leaves the dialog open,
        // and the balance stays at 200.00.
        Dialog dialog = pay(screen, "654321");
        assertEquals("密码错误请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) dialog.findViewById(R.id.payPsdInputViewMi)).getText().toString());
        assertTrue(dialog.isShowing());
        assertEquals("200.00", balance());
    }

    @Test
    public void withdrawRefusedByTheServerOnceThePayPasswordChanged() throws Exception {
        loginRider1();
        TiXianActivity screen = start(TiXianActivity.class);
        pickCard(screen);
        // The screen still holds the old password it loaded, so entering 123456 passes its own
        // check, and only the server refuses it.
        String changed = MD5Util.encrypt("654321"); // changed elsewhere after the screen loaded its info
        // The server request takes the old hash and the new hash twice, as password and
        // confirmation.
        serverPost("updatePayPassword", "driverId", "1", "oldPassword", MD5Util.encrypt("123456"),
                "password", changed, "qrPassword", changed);
        type(screen, R.id.edit1, "50");
        pay(screen, "123456");
        // The server's refusal arrives asynchronously, so this waits for the toast instead of
        // reading the latest one.
        waitForToast("提现密码错误");
        assertEquals("200.00", balance());
    }

    @Test
    public void withdrawRefusedWhenThePayPasswordNeverLoaded() throws Exception {
        loginRider1();
        // The port is kept so that the restarted server answers on the same base URL the app
        // already uses.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop(); // the info request fails
        TiXianActivity screen = start(TiXianActivity.class);
        // Waits for the loading dialog to close after the failed info request.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        server = StubServer.start(port);
        pickCard(screen);
        type(screen, R.id.edit1, "50");
        pay(screen, "123456");
        // With no password loaded, the screen refuses even the right password locally and no
        // withdraw reaches the server.
        assertEquals("密码错误请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("200.00", balance());
    }

    @Test
    public void addCardWithPickedBankThenDeleteByLongPress() throws Exception {
        loginRider1();
        MyBankListActivity screen = start(MyBankListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        click(screen, R.id.addBank);
        AddBankActivity add = start(AddBankActivity.class, nextStarted(screen));
        pickBank(add, 2);
        assertEquals("中国工商银行", text(add, R.id.bankNameTV));
        type(add, R.id.edit1, "张三");
        type(add, R.id.edit2, "6222020200119876544");
        type(add, R.id.edit3, "北京市海淀区支行");
        click(add, R.id.okID);
        // Saving refreshes the list to two cards and finishes the add screen; both are waited for
        // together.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && add.isFinishing());

        // Row 0 is the card rider 1 already had; the server check below shows that only the new
        // card is left.
        row(list, 0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        assertEquals(1, list.getAdapter().getItemCount());
        JsonArray left = serverPost("bankCardList", "driverId", "1").getAsJsonArray("dataList");
        assertEquals(1, left.size());
        assertEquals("中国工商银行", left.get(0).getAsJsonObject().get("bankName").getAsString());
        assertEquals("6222020200119876544", left.get(0).getAsJsonObject().get("cardNum").getAsString());
    }

    @Test
    public void addCardRefusesNumberFailingLuhn() throws Exception {
        loginRider1();
        AddBankActivity add = start(AddBankActivity.class);
        pickBank(add, 0);
        type(add, R.id.edit1, "张三");
        // This is the valid number from the previous test with its last digit changed from 4 to 5,
        // so the check digit no longer matches.
        type(add, R.id.edit2, "6222020200119876545");
        type(add, R.id.edit3, "北京市海淀区支行");
        click(add, R.id.okID);
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        // The refused card never reaches the server, which still lists only the one card.
        assertEquals(1, serverPost("bankCardList", "driverId", "1").getAsJsonArray("dataList").size());
    }
}
