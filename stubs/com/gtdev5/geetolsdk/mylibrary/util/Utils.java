// Stand-in for the maker's SDK (not to be had here), written from the app's calls.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;

public class Utils {
    /** Null, blank and the text "null" count as empty. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getUserId() {
        return SpUtils.getInstance().getString("user_id");
    }

    public static void setLoginInfo(String userId, String ukey, String tel) {
        SpUtils.getInstance().putString("user_id", userId);
        SpUtils.getInstance().putString("ukey", ukey);
        SpUtils.getInstance().putString("user_tel", tel);
    }

    public static AliOssBean getAliOssParam() {
        String json = SpUtils.getInstance().getString("ali_oss_param");
        return isEmpty(json) ? null : new Gson().fromJson(json, AliOssBean.class);
    }
}
