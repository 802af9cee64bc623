/*
 * Reads the width or height in pixels from the display metrics of the context's resources, looked
 * up anew on each call.
 */
package com.example.jituo.qqxzt.util;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class PixelsUtil {
    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
