// Stand-in for the maker's SDK (not to be had here), written from the app's calls: toasts from any thread.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(SpUtils.app(), msg, duration).show());
    }
}
