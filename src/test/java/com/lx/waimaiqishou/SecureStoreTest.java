/*
 * Exercises class a in two ways and looks at where the values land: per-name SharedPreferences
 * files, and a system property plus a file under external storage. Each test writes values, reads
 * them back and checks that the stored text never holds the plain values. It then shows that null
 * or blank arguments neither add entries nor return values.
 */
package com.lx.waimaiqishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.alipay.apmobilesecuritysdk.f.a;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** J23: the encrypted store, by Context (SharedPreferences) and by name (system property + file). */
@RunWith(RobolectricTestRunner.class)
public class SecureStoreTest {
    /**
     * Serves both as the system property key and as the file name under .SystemConfig.
     */
    private static final String NAME = "waimai_secure_store_test";

    /**
     * System properties outlive a test within the JVM, so the property is cleared after each test.
     */
    @After
    public void clearProperty() {
        System.clearProperty(NAME);
    }

    @Test
    public void contextStoreKeepsEncryptedValuePerStoreAndKey() {
        Context context = RuntimeEnvironment.getApplication();
        a.a(context, "storeA", "k1", "v1");
        a.a(context, "storeA", "k2", "v2");
        a.a(context, "storeB", "k1", "other");
        assertEquals("v1", a.a(context, "storeA", "k1"));
        assertEquals("v2", a.a(context, "storeA", "k2"));
        assertEquals("other", a.a(context, "storeB", "k1"));
        assertNull(a.a(context, "storeA", "none"));
        // storeA is opened directly as a SharedPreferences file of that name so the test can
        // inspect the raw text that was written.
        SharedPreferences prefs = context.getSharedPreferences("storeA", Context.MODE_PRIVATE);
        assertFalse(prefs.getString("k1", "").contains("v1"));

        // A null context, a blank store name and an empty key must leave storage untouched: storeA
        // still holds only k1 and k2, and the " " preference file stays empty.
        a.a((Context) null, "storeA", "k3", "x");
        a.a(context, " ", "k1", "x");
        a.a(context, "storeA", "", "x");
        assertEquals(new HashSet<>(Arrays.asList("k1", "k2")), prefs.getAll().keySet());
        assertTrue(context.getSharedPreferences(" ", Context.MODE_PRIVATE).getAll().isEmpty());
        assertNull(a.a((Context) null, "storeA", "k1"));
        assertNull(a.a(context, "", "k1"));
        assertNull(a.a(context, "storeA", " "));
    }

    @Test
    public void namedStoreKeepsEncryptedValuesInPropertyAndFile() throws Exception {
        // Mounted external storage lets the test expect the file under .SystemConfig.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a.a(NAME, "k1", "v1");
        a.a(NAME, "k2", "v2");
        assertEquals("v1", a.a(NAME, "k1"));
        assertEquals("v2", a.a(NAME, "k2"));
        String stored = System.getProperty(NAME);
        assertFalse(stored.contains("v1") || stored.contains("v2"));
        File file = new File(Environment.getExternalStorageDirectory(), ".SystemConfig/" + NAME);
        assertEquals(stored, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // With the property cleared only the file remains, so the reads that follow and the k3
        // write must still find k1 and k2 in it.
        System.clearProperty(NAME);
        assertEquals("v2", a.a(NAME, "k2"));
        a.a(NAME, "k3", "v3");
        assertEquals("v1", a.a(NAME, "k1"));
        assertEquals("v3", a.a(NAME, "k3"));
        assertNull(a.a(NAME, "none"));

        a.a((String) null, "k4", "x");
        a.a(NAME, " ", "x");
        // The property holds a single JSON object; a count of three keys (k1, k2, k3) shows that
        // the null-name and blank-key writes added nothing.
        assertEquals(3, new JSONObject(System.getProperty(NAME)).length());
        assertNull(a.a((String) null, "k1"));
        assertNull(a.a(NAME, ""));
        assertNull(a.a(" ", "k1"));
    }
}
