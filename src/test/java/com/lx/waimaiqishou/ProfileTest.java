/*
 * Drives UpdateUserInfoActivity, and UpdateUserInfo2Activity for the sex field, for riders 2, 3
 * and 4, with each rider's checkStatus sent in the intent from profile. Each test types into the
 * form, answers the photo picker through pickPhoto and taps okID. What was submitted is then
 * proved by reading driverData and driverCenterInfo back with serverPost.
 * checksPermissionRefusalAndSkip walks the form's checks in their fixed order (name, ID number,
 * pay password, its confirmation, three photos, agreement) and then tries the skip button.
 */
package com.lx.waimaiqishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lx.waimaiqishou.activity.UpdateUserInfo2Activity;
import com.lx.waimaiqishou.activity.UpdateUserInfoActivity;
import com.lx.waimaiqishou.common.MainActivity;
import com.lx.waimaiqishou.utils.MD5Util;
import com.lx.waimaiqishou.utils.SPTool;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J5: completing the rider profile, its checks, and skipping it. */
public class ProfileTest extends AppTestBase {

    /**
     * The three permissions the photo slots ask for; tests grant them to the application before
     * pickPhoto and pass them back in the refused permission result.
     */
    private static final String[] PHOTO_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Puts uid into the session before returning, so the screen sees the rider when start launches
     * it; checkStatus travels as a string extra.
     */
    private static Intent profile(String uid, String checkStatus) {
        SPTool.addSessionMap("uid", uid);
        return new Intent(RuntimeEnvironment.getApplication(), UpdateUserInfoActivity.class)
                .putExtra("checkStatus", checkStatus);
    }

    @Test
    public void statusTwoRiderReplacesFrontPhotoAndSubmits() throws Exception {
        // Rider 3 with checkStatus 2 gets a form prefilled from the server, so the test waits for
        // the name before reading the ID number.
        UpdateUserInfoActivity screen = start(UpdateUserInfoActivity.class, profile("3", "2"));
        waitUntil(() -> "王五".equals(text(screen, R.id.edit1)));
        assertEquals("11010519491231002X", text(screen, R.id.edit2));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHOTO_PERMISSIONS);
        // Only the front photo slot is replaced; the back photo keeps the server's bm.png, which
        // is checked at the end.
        pickPhoto(screen, R.id.llView1);

        type(screen, R.id.edit3, "112233");
        type(screen, R.id.edit4, "112233");
        click(screen, R.id.okID);
        waitUntil(screen::isFinishing);
        JsonObject rider = serverPost("driverData", "driverId", "3");
        assertEquals("0", rider.get("checkStatus").getAsString()); // submitted, under review
        assertEquals("王五", rider.get("name").getAsString());
        String front = rider.get("zmImage").getAsString();
        // \Q...\E quotes the base URL so its dots and colon match literally; the name must be two
        // digit runs and _0.jpg, such as files/12_34_0.jpg.
        assertTrue(front, front.matches("\\Q" + server.baseUrl() + "files/\\E\\d+_\\d+_0\\.jpg"));
        try (InputStream in = new URL(front).openStream()) { // compressed and uploaded as a JPEG
            // The first two bytes are combined high byte first: 0xFF then 0xD8 gives 0xFFD8, the
            // JPEG start-of-image marker.
            assertEquals(0xFFD8, (in.read() << 8) | in.read());
        }
        assertEquals(server.baseUrl() + "files/bm.png", rider.get("bmImage").getAsString());
        assertEquals(MD5Util.encrypt("112233"), serverPost("driverCenterInfo", "driverId", "3").get("payPassword").getAsString());
    }

    @Test
    public void prefilledSexIsSubmitted() throws Exception {
        // The same rider 2 form runs on both activity classes; setClass swaps the target while
        // keeping the uid and checkStatus extras.
        for (Class<? extends Activity> type : List.of(UpdateUserInfoActivity.class, UpdateUserInfo2Activity.class)) {
            Activity screen = start(type, profile("2", "2").setClass(RuntimeEnvironment.getApplication(), type));
            waitUntil(() -> "李四".equals(text(screen, R.id.edit1))); // sex "1"
            type(screen, R.id.edit3, "112233");
            type(screen, R.id.edit4, "112233");
            click(screen, R.id.okID);
            waitUntil(screen::isFinishing);
            assertEquals(type.getSimpleName(), "1", serverPost("driverData", "driverId", "2").get("sex").getAsString());
        }
    }

    @Test
    public void checksPermissionRefusalAndSkip() throws Exception {
        UpdateUserInfoActivity screen = start(UpdateUserInfoActivity.class, profile("4", "3"));
        // Each row holds name, ID number, pay password, confirmation and the expected toast; each
        // row fixes one more field than the row before, so each toast comes from the first failing
        // check. 110105194912310021 differs from the accepted number only in its last character,
        // the check character.
        String[][] steps = {
                {"", "", "", "", "真实姓名不能为空"},
                {"赵六", "", "", "", "身份证号码不能为空"},
                {"赵六", "110105194912310021", "", "", "身份证号码不正确"},
                {"赵六", "11010519491231002X", "", "", "支付密码不能为空"},
                {"赵六", "11010519491231002X", "12345", "", "请输入6位支付密码"},
                {"赵六", "11010519491231002X", "123456", "", "确认支付密码不能为空"},
                {"赵六", "11010519491231002X", "123456", "12345", "请输入6位确认支付密码"},
                {"赵六", "11010519491231002X", "123456", "654321", "两次密码不一致"},
        };
        for (String[] s : steps) {
            type(screen, R.id.edit1, s[0]);
            type(screen, R.id.edit2, s[1]);
            type(screen, R.id.edit3, s[2]);
            type(screen, R.id.edit4, s[3]);
            click(screen, R.id.okID);
            waitForToast(s[4]);
        }
        // After a mismatched confirmation the screen empties edit4, so only that field is retyped
        // before the photo checks are reached.
        assertEquals("", text(screen, R.id.edit4));
        type(screen, R.id.edit4, "123456");
        click(screen, R.id.okID);
        waitForToast("身份证正面照不能为空");

        click(screen, R.id.llView1); // permissions not held: asked with 1006, then refused
        assertEquals(1006, shadowOf(screen).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED, given for each of the three permissions.
        screen.onRequestPermissionsResult(1006, PHOTO_PERMISSIONS, new int[]{-1, -1, -1});
        waitForToast("权限被拒绝，无法使用该功能！");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHOTO_PERMISSIONS);
        pickPhoto(screen, R.id.llView1);
        click(screen, R.id.okID);
        waitForToast("身份证反面照不能为空");
        pickPhoto(screen, R.id.llViewImage2);
        click(screen, R.id.okID);
        waitForToast("手持身份证照不能为空");
        pickPhoto(screen, R.id.llView3);
        assertEquals(View.GONE, screen.findViewById(R.id.addShouChi).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llViewImage3).getVisibility());
        click(screen, R.id.duiHao);
        click(screen, R.id.okID);
        waitForToast("请先同意协议");
        // The server still holds 3: the agreement refusal kept the profile from being submitted.
        assertEquals("3", serverPost("driverData", "driverId", "4").get("checkStatus").getAsString());

        // Set to false first, so a "true" read afterwards can only come from the skip; the session
        // hands it back as the string "true".
        SPTool.addSessionMap("ISLOGIN", false);
        click(screen, R.id.rightText); // 跳过
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals("true", SPTool.getSessionValue("ISLOGIN"));
        assertTrue(screen.isFinishing());
    }

    /** Taps a photo slot, answers the picker with a small JPEG and waits for its upload. */
    private static void pickPhoto(Activity screen, int slot) throws Exception {
        // The picker must be opened for a result and limited to a single image through
        // EXTRA_SELECT_COUNT.
        click(screen, slot);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        File jpeg = new File(screen.getFilesDir(), "photo.jpg");
        // A 40 by 30 RGB image is written as a real JPEG, overwriting the same file on each call.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(jpeg.getPath());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, paths));
        // Waiting for the latest dialog to close keeps the next tap from reaching the form while
        // the picked photo is still being handled.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
