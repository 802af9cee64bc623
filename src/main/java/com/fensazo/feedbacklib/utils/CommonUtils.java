/*
 * Builds http URLs for objects in OSS storage from a region prefix, the endpoint in the shared
 * AliOssBean settings and an object key, optionally with an image-resize query. Each builder
 * returns null when those settings are unavailable.
 */
package com.fensazo.feedbacklib.utils;

import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

public class CommonUtils {
    /**
     * 图片处理
     */
    public static String getImgProcess(int w, int h) {
        // For w=200 and h=200 this gives ?x-oss-process=image/resize,m_lfit,w_200,h_200, which is
        // appended directly after the key.
        return "?x-oss-process=image/resize,m_lfit,w_" + w + ",h_" + h;
    }



    /**
     * 获取头像url
     */
    public static String getHeadUrl(String region, String key) {
        AliOssBean bean = Utils.getAliOssParam();
        if (bean != null) {
            return "http://" + region + "." + bean.getEndpoint() + "/" + key + getImgProcess(200, 200);
        }
        return null;
    }

    /**
     * 获取oss图片 自动压缩
     */
    public static String getImgUrl(String region, String key, int w, int h) {
        AliOssBean bean = Utils.getAliOssParam();
        if (bean != null) {
            return "http://" + region + "." + bean.getEndpoint() + "/" + key + getImgProcess(w, h);
        }
        return null;
    }

    /**
     * 获取oss图片
     */
    public static String getImgUrl(String region, String key) {
        AliOssBean bean = Utils.getAliOssParam();
        if (bean != null) {
            return "http://" + region + "." + bean.getEndpoint() + "/" + key;
        }
        return null;
    }

}
