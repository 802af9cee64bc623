// Stand-in for the ad SDK (an ad service, not rebuilt): its string helper.
package com.qq.e.comm.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
