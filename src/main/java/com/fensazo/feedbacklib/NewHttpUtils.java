/*
 * Requests the font list by posting the common parameter map to the "font.getlist" path, appended
 * to the base URL stored under "common_url" (a built-in default is used when none is stored).
 */
package com.fensazo.feedbacklib;

import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

public class NewHttpUtils {


    public static String GET_FONT_DATA = "font.getlist";
    public static void getFontData(BaseCallback callback){
        HttpUtils.getInstance().post(SpUtils.getInstance().getString("common_url","http://feedback.example/app/") + GET_FONT_DATA,MapUtils.getCurrencyMap(),callback);
    }
}
