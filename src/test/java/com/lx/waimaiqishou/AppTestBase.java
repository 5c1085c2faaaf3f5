package com.lx.waimaiqishou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lx.waimaiqishou.utils.SPTool;


import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the server stand-in, started fresh (from its seed) for
 * every test on one port that NetClass.BASE_URL points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final int PORT = freePort();

    static {
        System.setProperty("waimai.base_url", "http://127.0.0.1:" + PORT + "/");
    }

    protected StubServer server;

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startServer() throws Exception {
        // Screens of earlier tests stay subscribed to the default EventBus: start each test with a new one.
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
        server = StubServer.start(PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs rider 1 (13800138000, both kinds of orders) in, as LoginActivity stores it. */
    protected static void loginRider1() {
        SPTool.addSessionMap("uid", "1");
        SPTool.addSessionMap("USER_TYPE", "2");
        SPTool.addSessionMap("user_phone", "13800138000");
        SPTool.addSessionMap("ISLOGIN", true);
    }

    /** Lets the main looper and the network run until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a form to the server stand-in, as the app does, to read its state back. */
    protected JsonObject serverPost(String path, String... keysAndValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /** Waits for the next screen that the activity starts and returns its intent. */
    protected static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps a row's navigation view, then this map app's choice in the popup; returns the link the app is sent. */
    protected static Uri openMap(Activity screen, View navigation, int choice) {
        navigation.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
        return nextStarted(screen).getData();
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The order tab fragment of this type inside MainActivity's takeaway (user1) or group (user2) tabs. */
    protected static <T extends Fragment> T orderTab(FragmentActivity main, Class<T> type) {
        for (String tag : new String[]{"user1", "user2"}) {
            Fragment host = main.getSupportFragmentManager().findFragmentByTag(tag);
            for (Fragment f : host == null ? new java.util.ArrayList<Fragment>() : host.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The laid-out row of an order list whose bianTv ends with this pick-up number, or null. */
    protected static View row(Fragment tab, String bianhao) {
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.bianTv)).getText().toString().endsWith(bianhao)) {
                return row;
            }
        }
        return null;
    }

    /** The row view at the position, laid out so its holder exists. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
