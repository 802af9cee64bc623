package com.example.jituo.qqxzt.util;

import android.content.Context;

import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;

/**
 * The app's ids on the version and recommendation server, and the signature of its requests.
 */
public class HttpUtil {
    public static final String PID = "qqxzt";
    public static final String CATEGORY_ID = "1";
    public static final String Sign = "qqxzt_sign";
    /**
     * Set once when the class loads, so every request of this process carries the same value.
     */
    public static String t = String.valueOf(System.currentTimeMillis());
    private static HttpUtil httpUtil;

    /**
     * The context is not kept; all callers share one instance.
     */
    public static synchronized HttpUtil getHttpUtil(Context context) {
        if (httpUtil == null) {
            httpUtil = new HttpUtil();
        }
        return httpUtil;
    }

    public String stringToMD5(String text) {
        return MD5Tools.MD5(text);
    }
}
