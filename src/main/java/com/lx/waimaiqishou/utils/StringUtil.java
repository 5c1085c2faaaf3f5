package com.lx.waimaiqishou.utils;

/**
 * Format checks for user input.
 */
public class StringUtil {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /** Mainland mobile number: 11 digits starting with 1[3-9]. */
    public static boolean isMobileNOCui(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Mainland ID card number: 15 digits, or 17 digits followed by the ISO 7064 MOD 11-2 check
     * character (0-9 or X, x accepted).
     */
    public static boolean IsIDcard(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
