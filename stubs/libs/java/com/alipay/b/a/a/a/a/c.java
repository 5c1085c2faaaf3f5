// Stand-in for the Alipay security SDK's cipher (com.alipay.b.a.a.a.a): AES/CBC/PKCS5Padding with a
// SHA-256 derived key; output is hex of a random IV followed by the cipher text.
package com.alipay.b.a.a.a.a;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * a(): the app's secret; a(key, text): encrypt; b(key, text): decrypt what a made.
 */
public class c {

    private static final String SECRET = "waimaiqishou.apsecurity.store.v1";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_SIZE = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The secret the callers pass as key. */
    public static String a() {
        return SECRET;
    }

    /** Encrypts text (UTF-8) under key; null for a null key or text, or on failure. */
    public static String a(String key, String text) {
        if (key == null || text == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_SIZE];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_SIZE + body.length];
            System.arraycopy(iv, 0, out, 0, IV_SIZE);
            System.arraycopy(body, 0, out, IV_SIZE, body.length);
            return toHex(out);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decrypts what {@link #a(String, String)} made with the same key; null on bad input. */
    public static String b(String key, String text) {
        if (key == null || text == null) {
            return null;
        }
        try {
            byte[] in = fromHex(text.trim());
            if (in == null || in.length < 2 * IV_SIZE || in.length % IV_SIZE != 0) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, IV_SIZE));
            byte[] plain = cipher.doFinal(in, IV_SIZE, in.length - IV_SIZE);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** Null when s is not an even-length hex string. */
    private static byte[] fromHex(String s) {
        if (s.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
