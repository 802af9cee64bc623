/*
 * Looks up the running app's own package info through the package manager and hands out its
 * version name or code, querying afresh on each call.
 */
package com.example.jituo.qqxzt.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed package's version name and code.
 */
public class PhoneInfoUtil {
    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The context's own package name is looked up, so a miss is unexpected; the checked
            // exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return info(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return info(context).versionCode;
    }
}
