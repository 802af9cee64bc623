/*
 * Builds request parameter maps for the feedback endpoints. Each method starts from a new HashMap
 * holding the entries of MapUtils.getCurrencyMap(), so the added keys never change that shared
 * map. It then puts its own values in as strings.
 */
package com.example.jituo.qqxzt.feed;

import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;

import java.util.HashMap;
import java.util.Map;

public class MapHelper {
    /**
     * 获取反馈详情
     *
     * @param id  反馈详情id
     */
    public static Map<String, String> getFeedbackDetail(int id) {
        Map<String, String> map = new HashMap<>(MapUtils.getCurrencyMap());
        // Numbers are converted with String.valueOf, so id 7 is sent as "7".
        map.put("id", String.valueOf(id));
        return map;
    }

    /**
     * 获取反馈列表
     *
     * @param page  获取页码
     * @param limit 获取数量
     */
    public static Map<String, String> getFeedbackList(int page, int limit) {
        Map<String, String> map = new HashMap<>(MapUtils.getCurrencyMap());
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(limit));
        return map;
    }

    /**
     * 添加信息反馈
     *
     * @param describe 反馈内容
     * @param type     反馈类型
     * @param imgUrl   反馈图片地址
     */
    public static Map<String, String> addFeedback(String title, String describe, String type, String imgUrl) {
        Map<String, String> map = new HashMap<>(MapUtils.getCurrencyMap());
        // Values go in as given, nulls included, since HashMap accepts null values.
        map.put("title", title);
        map.put("describe", describe);
        map.put("type", type);
        map.put("img_url", imgUrl);
        return map;
    }

    /**
     * 添加回复
     *
     * @param describe 描述
     * @param img_url  图片地址
     */
    public static Map<String, String> addReply(int serviceId, String describe, String img_url) {
        Map<String, String> map = new HashMap<>(MapUtils.getCurrencyMap());
        map.put("service_id", String.valueOf(serviceId));
        // Replies send their text under "desc", whereas new feedback uses "describe".
        map.put("desc", describe);
        map.put("img_url", img_url);
        return map;
    }

    /**
     * 注销接口
     */
    public static Map<String, String> loginOut(String tel, String smscode, String smskey) {
        Map<String, String> map = new HashMap<>(MapUtils.getCurrencyMap());
        map.put("tel", tel);
        map.put("smscode", smscode);
        map.put("smskey", smskey);
        return map;
    }
}
