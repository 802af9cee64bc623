// Stand-in for the maker's SDK (not to be had here), written from the app's calls: the parameters every request carries.
package com.gtdev5.geetolsdk.mylibrary.util;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {
    public static Map<String, String> getCurrencyMap() {
        Map<String, String> map = new HashMap<>();
        map.put("appid", SpUtils.app().getPackageName());
        map.put("device", DeviceUtils.getSpDeviceId());
        map.put("user_id", Utils.getUserId());
        map.put("ukey", SpUtils.getInstance().getString("ukey"));
        map.put("time", String.valueOf(System.currentTimeMillis()));
        return map;
    }
}
