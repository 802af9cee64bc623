/*
 * Builds http URLs for objects in an OSS bucket from the endpoint that Utils.getAliOssParam()
 * returns. Every builder returns null when that call gives no parameters.
 */
package com.example.jituo.qqxzt.feed;

import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

public class CommonUtils {
    /**
     * Example: (300, 150) gives ?x-oss-process=image/resize,m_lfit,w_300,h_150. It is appended
     * straight after the object path.
     */
    public static String getImgProcess(int w, int h) {
        return "?x-oss-process=image/resize,m_lfit,w_" + w + ",h_" + h;
    }

    public static String getHeadUrl(String bucket, String ossPath) {
        AliOssBean ossBean = Utils.getAliOssParam();
        if (ossBean != null) {
            return "http://" + bucket + "." + ossBean.getEndpoint() + "/" + ossPath + getImgProcess(200, 200);
        }
        return null;
    }

    public static String getImgUrl(String bucket, String ossPath, int w, int h) {
        AliOssBean ossBean = Utils.getAliOssParam();
        if (ossBean != null) {
            return "http://" + bucket + "." + ossBean.getEndpoint() + "/" + ossPath + getImgProcess(w, h);
        }
        return null;
    }

    public static String getImgUrl(String bucket, String ossPath) {
        AliOssBean ossBean = Utils.getAliOssParam();
        if (ossBean != null) {
            // Adds no processing suffix, so the object is requested as stored.
            return "http://" + bucket + "." + ossBean.getEndpoint() + "/" + ossPath;
        }
        return null;
    }
}
