/*
 * Stores and fetches values by a store name plus a key, encrypting each value with c.a on write
 * and decrypting with c.b on read, both using the secret returned by c.a(). The two overloads that
 * take a Context go through e.a. The two without a Context share one JSON object per name, read
 * from b.a and written back as a system property and, when d.c.a() allows, as a file. Those two
 * are synchronized on the class, so they never run at once. Every method swallows failures:
 * readers return null and writers do nothing.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import com.alipay.b.a.a.a.a.c;
import com.alipay.b.a.a.a.a_2;
import com.alipay.b.a.a.d.b;
import com.alipay.b.a.a.d.e;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads and writes encrypted values by store name and key.
 */
public class a {


    public static String a(Context context, String storeName, String key) {
        if (context == null) {
            return null;
        }
        // Name and key are checked with a_2.a before any lookup; either check failing returns
        // null.
        if (a_2.a(storeName) || a_2.a(key)) {
            return null;
        }
        try {
            // The empty string is passed as the default argument, and an a_2.a-rejected result is
            // reported as null rather than decrypted.
            String stored = e.a(context, storeName, key, "");
            if (a_2.a(stored)) {
                return null;
            }
            String secret = c.a();
            // Anything thrown by the lookup or the decryption falls through to the null return
            // below.
            return c.b(secret, stored);
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static String a(String name, String key) {
        // This holds the same class lock as the writing overload, so a read never runs during its
        // read-modify-write of the same JSON.
        synchronized (a.class) {
            if (a_2.a(name)) {
                return null;
            }
            if (a_2.a(key)) {
                return null;
            }
            try {
                String stored = b.a(name);
                if (a_2.a(stored)) {
                    return null;
                }
                // getString throws JSONException when the key is absent, and the catch below turns
                // that into null.
                String encrypted = new JSONObject(stored).getString(key);
                if (a_2.a(encrypted)) {
                    return null;
                }
                String secret = c.a();
                return c.b(secret, encrypted);
            } catch (Throwable ignored) {
                return null;
            }
        }
    }

    public static void a(Context context, String storeName, String key, String value) {
        if (a_2.a(storeName) || a_2.a(key)) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            String secret = c.a();
            // Only the encrypted form is handed to e.a, as a single-entry map keyed by key.
            String encrypted = c.a(secret, value);
            Map<String, String> values = new HashMap<>();
            values.put(key, encrypted);
            e.a(context, storeName, values);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Rewrites the whole JSON object for name, keeping other keys and replacing this one. It goes
     * to a system property and, when d.c.a() holds, to a file on external storage.
     */
    public static void a(String name, String key, String value) {
        synchronized (a.class) {
            if (a_2.a(name)) {
                return;
            }
            if (a_2.a(key)) {
                return;
            }
            try {
                String stored = b.a(name);
                JSONObject jsonObject = new JSONObject();
                // Stored content is parsed only when a_2.b accepts it. Content that is not valid
                // JSON is replaced by an empty object, so its other keys are dropped on this
                // write.
                if (a_2.b(stored)) {
                    try {
                        jsonObject = new JSONObject(stored);
                    } catch (Exception ignored) {
                        jsonObject = new JSONObject();
                    }
                }
                // put replaces any earlier value for key, and the other keys in the parsed object
                // are kept as they were.
                jsonObject.put(key, c.a(c.a(), value));

                String content = jsonObject.toString();
                try {
                    if (!a_2.a(content)) {
                        // A system property lives only for this process, so the file below is the
                        // only copy written here that outlives it.
                        System.setProperty(name, content);
                    }
                } catch (Throwable ignored) {
                }

                // external storage: .SystemConfig/<name>
                if (com.alipay.b.a.a.d.c.a()) {
                    String relativePath = ".SystemConfig" + File.separator + name;
                    try {
                        if (com.alipay.b.a.a.d.c.a()) {
                            // make sure the directory exists
                            File file = new File(Environment.getExternalStorageDirectory(), relativePath);
                            if (!file.exists()) {
                                // mkdirs creates the .SystemConfig directory when it is missing;
                                // the file itself is created by the FileWriter.
                                file.getParentFile().mkdirs();
                            }

                            FileWriter fileWriter = null;
                            try {
                                // Passing false overwrites the file, so it always holds exactly
                                // the latest whole JSON object.
                                fileWriter = new FileWriter(file, false);
                                fileWriter.write(content);
                            } catch (Exception ignored) {
                            } finally {
                                // Closing in finally releases the writer even when write throws;
                                // close errors are ignored.
                                if (fileWriter != null) {
                                    try {
                                        fileWriter.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Throwable ignored) {

            }
        }
    }
}
