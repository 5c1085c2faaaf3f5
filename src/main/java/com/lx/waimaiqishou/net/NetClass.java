package com.lx.waimaiqishou.net;

/**
 * Server addresses. Every endpoint is BASE_URL + its path. The base is read from the system
 * property waimai.base_url (default: the server stand-in on this machine), so it is not a
 * compile-time constant.
 */
public class NetClass {

    public static final String BASE_URL = System.getProperty("waimai.base_url", "http://127.0.0.1:18080/");

    /** Multipart image upload used by UpdateUserInfo2Activity. */
    public static final String UPLOAD_IMAGE_URL = BASE_URL + "uploadImage";

    /** Multipart image upload used by UpdateUserInfoActivity. */
    public static final String MEDIA_UPLOAD_URL = BASE_URL + "uploadImage";
}
