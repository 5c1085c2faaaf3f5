// Stand-in for the Alipay security SDK's storage check (com.alipay.b.a.a.d): whether external storage
// can be written.
package com.alipay.b.a.a.d;

import android.os.Environment;

/**
 * a(): external storage is mounted read-write.
 */
public class c {

    public static boolean a() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
