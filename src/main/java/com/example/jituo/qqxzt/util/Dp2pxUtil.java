/*
 * Converts dp to whole pixels by screen density, rounded; e.g. 10 dp at density 1.5 gives 15.
 */
package com.example.jituo.qqxzt.util;

import android.content.Context;

public class Dp2pxUtil {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
