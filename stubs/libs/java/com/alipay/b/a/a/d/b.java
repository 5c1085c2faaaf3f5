// Stand-in for the Alipay security SDK's shared config reader (com.alipay.b.a.a.d): the stored text of
// a name, from a system property or from external storage.
package com.alipay.b.a.a.d;

import android.os.Environment;

import com.alipay.b.a.a.a.a_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * a(name): the system property name when set, else the content of
 * &lt;external storage&gt;/.SystemConfig/name, else null.
 */
public class b {

    public static String a(String name) {
        String value = System.getProperty(name);
        if (a_2.b(value)) {
            return value;
        }
        File file = new File(Environment.getExternalStorageDirectory(), ".SystemConfig" + File.separator + name);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
