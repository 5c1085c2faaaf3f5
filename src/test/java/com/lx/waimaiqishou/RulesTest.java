package com.lx.waimaiqishou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lx.waimaiqishou.utils.LngLonUtilCui;
import com.lx.waimaiqishou.utils.MD5Util;
import com.lx.waimaiqishou.utils.StringUtil;

import org.junit.Test;

/** Plain rules the screens rest on: phone and ID number checks, MD5, GCJ-02 to BD-09. */
public class RulesTest {

    @Test
    public void mobileNumbers() {
        assertTrue(StringUtil.isMobileNOCui("13800138000"));
        assertTrue(StringUtil.isMobileNOCui("19912345678"));
        assertFalse(StringUtil.isMobileNOCui("12800138000")); // second digit 2
        assertFalse(StringUtil.isMobileNOCui("1380013800")); // 10 digits
        assertFalse(StringUtil.isMobileNOCui("138001380001")); // 12 digits
        assertFalse(StringUtil.isMobileNOCui("1380013800a"));
    }

    @Test
    public void idCardNumbers() {
        assertTrue(StringUtil.IsIDcard("110105491231002")); // 15 digits
        assertTrue(StringUtil.IsIDcard("11010519491231002X")); // check character X
        assertTrue(StringUtil.IsIDcard("11010519491231002x"));
        assertTrue(StringUtil.IsIDcard("440301199001011234")); // check digit 4
        assertFalse(StringUtil.IsIDcard("440301199001011235")); // wrong check digit
        assertFalse(StringUtil.IsIDcard("110105194912310021"));
        assertFalse(StringUtil.IsIDcard("4403011990010112")); // 16 digits
        assertFalse(StringUtil.IsIDcard("44030119900101123A"));
    }

    @Test
    public void md5KnownVectors() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.encrypt(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.encrypt("abc"));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.encrypt("123456"));
    }

    @Test
    public void gcj02ToBd09() {
        // Tian'anmen, GCJ-02 lng 116.397128 lat 39.916527. By the standard formula
        // (x_pi = pi*3000/180; z = sqrt(x^2+y^2) + 2e-5 sin(y x_pi); t = atan2(y,x) + 3e-6 cos(x x_pi);
        // lng = z cos t + 0.0065; lat = z sin t + 0.006) worked out separately:
        double[] bd = LngLonUtilCui.gcj02_To_Bd09(39.916527, 116.397128);
        assertArrayEquals(new double[]{39.922867311, 116.403495198}, bd, 1e-6); // {lat, lng}
    }
}
