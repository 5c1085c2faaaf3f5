// Stand-in for the Alipay security SDK's string helpers (com.alipay.b.a.a.a): blank checks.
package com.alipay.b.a.a.a;

/**
 * a: blank (null, empty or whitespace only); b: not blank.
 */
public class a_2 {

    public static boolean a(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean b(String s) {
        return !a(s);
    }
}
