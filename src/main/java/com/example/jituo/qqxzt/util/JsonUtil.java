/*
 * Turns server JSON into a version record or a typed list, building a fresh Gson on each call.
 */
package com.example.jituo.qqxzt.util;

import com.example.jituo.qqxzt.bean.VersionBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtil {
    /** Null when the text is not a version record. */
    public static VersionBean jsonToVersionBean(String json) {
        try {
            return new Gson().fromJson(json, VersionBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> List<T> stringToList(String json, Class<T> cls) {
        // The parameterized type names the element class for Gson; a raw List type would come back
        // holding generic maps instead of cls objects.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
