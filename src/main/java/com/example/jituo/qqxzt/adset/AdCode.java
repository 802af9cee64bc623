/*
 * Static getters returning fixed ad codes and ids; only the game center and banner getters are
 * public, and the rest are package-private.
 */
package com.example.jituo.qqxzt.adset;

public class AdCode {
    public static String getGameCenterCode() {
        return "S0600582";
    }

    static String getAdSwtCode() {
        return "S0600001";
    }
    static String getAdAppId() {
        return "YOUR_AD_APP_ID";
    }

    static String getSplashId() {
        return "YOUR_SPLASH_AD_ID";
    }
    public static String getBannerAdCode() {
        return "YOUR_BANNER_AD_ID";
    }
}
