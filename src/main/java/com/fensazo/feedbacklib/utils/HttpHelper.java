/*
 * Sends the feedback, reply and logout requests by posting a MapHelper-built form to the feedback
 * server, naming the method after a base address.
 */
package com.fensazo.feedbacklib.utils;

import com.example.jituo.qqxzt.feed.MapHelper;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import java.util.Map;

/**
 * Feedback and account calls, each posting the map MapHelper builds to the feedback server.
 */
public class HttpHelper {

    private static void post(String method, Map<String, String> map, BaseCallback callback) {
        // The base address is read from stored preferences on every call, with a built-in
        // fallback, so a changed common_url applies to the next request. The method name, e.g.
        // service.detail, is appended as is, so the base must end with a slash.
        HttpUtils.getInstance().post(SpUtils.getInstance().getString("common_url", "http://feedback.example/app/") + method, map, callback);
    }

    public static void getFeedbackList(int page, int limit, BaseCallback callback) {
        post("service.list", MapHelper.getFeedbackList(page, limit), callback);
    }

    public static void getFeedbackDetail(int id, BaseCallback callback) {
        post("service.detail", MapHelper.getFeedbackDetail(id), callback);
    }

    public static void addFeedback(String title, String describe, String type, String imgUrl, BaseCallback callback) {
        post("service.add", MapHelper.addFeedback(title, describe, type, imgUrl), callback);
    }

    public static void addReply(int serviceId, String describe, String imgUrl, BaseCallback callback) {
        post("service.reply", MapHelper.addReply(serviceId, describe, imgUrl), callback);
    }

    public static void loginOut(String tel, String smscode, String smskey, BaseCallback callback) {
        post("user.logout", MapHelper.loginOut(tel, smscode, smskey), callback);
    }
}
