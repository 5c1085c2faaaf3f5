/*
 * Starts StubServer on port 18080, runs the nested Screen test through JUnitCore, prints each
 * failure's trace, stops the server and exits with 0 on success or 1 otherwise. Screen launches
 * the manifest's launcher activity under Robolectric and follows the activity each one starts. It
 * then prints the visible texts of the last activity in that chain.
 */
package com.lx.waimaiqishou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The README's start command: the server stand-in with its seed on this machine, then the
 * manifest's launcher activity under Robolectric; prints what the screen it reaches shows.
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        StubServer server = StubServer.start(18080);
        Result result = new JUnitCore().run(Screen.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void start() {
            android.content.Context context = RuntimeEnvironment.getApplication();
            Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = null;
            // Follows the chain: each activity is built with the intent that started it, set up,
            // its main looper drained so posted navigation runs, and its next started intent
            // taken; the loop ends at the first activity that starts nothing.
            while (next != null) {
                activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> activityClass(Intent intent) {
            try {
                // Loads the class named by the intent's component; a missing class becomes an
                // IllegalStateException, which fails the test.
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void print(View view) {
            // An invisible view hides its whole subtree from the output.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                // Uses the text if there is any, otherwise the hint in square brackets; a view
                // with neither prints nothing.
                String shown = text.getText().length() > 0 ? text.getText().toString()
                        : text.getHint() == null ? "" : "[" + text.getHint() + "]";
                if (!shown.isEmpty()) {
                    System.out.println("  " + shown);
                }
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i));
                }
            }
        }
    }
}
