// Stand-in for the maker's SDK (not to be had here), written from the app's calls: posts each call as a form
// through okhttp3 to the SDK's server (here the stand-in server) and answers on the main thread.
package com.gtdev5.geetolsdk.mylibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import java.io.IOException;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static HttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    private static String url(String method) {
        return SpUtils.getInstance().getString("common_url", "http://api.example/app/") + method;
    }

    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    public void post(String url, Map<String, String> params, BaseCallback callback) {
        request(url, params, callback, null);
    }

    public void postRegister(BaseCallback callback) {
        request(url("system.register"), map(), callback, null);
    }

    /** A successful reply is kept by DataSaveUtils, where the app reads it back. */
    public void postUpdate(BaseCallback callback) {
        request(url("system.update"), map(), callback, body -> {
            UpdateBean bean = gson.fromJson(body, UpdateBean.class);
            if (bean != null && bean.isIssucc()) {
                DataSaveUtils.getInstance().saveAppData(bean);
            }
        });
    }

    /** The OSS parameters are kept under ali_oss_param, where Utils.getAliOssParam reads them. */
    public void getAliOss(BaseCallback callback) {
        request(url("system.oss"), map(), callback, body -> {
            JsonObject reply = gson.fromJson(body, JsonObject.class);
            if (reply != null && reply.has("data")) {
                SpUtils.getInstance().putString("ali_oss_param", reply.get("data").toString());
            }
        });
    }

    public void checkLogin(BaseCallback callback) {
        request(url("user.check"), map(), callback, null);
    }

    public void postOrder(int type, int pid, float amount, int payType, BaseCallback callback) {
        request(url("order.create"), map("type", "" + type, "pid", "" + pid, "amount", "" + amount, "pway", "" + payType), callback, null);
    }

    public void PostOdOrder(int type, int pid, float amount, int payType, BaseCallback callback) {
        postOrder(type, pid, amount, payType, callback);
    }

    public void postAddService(String title, String describe, String type, String imgs, BaseCallback callback) {
        request(url("service.add"), map("title", title, "describe", describe, "type", type, "img_url", imgs), callback, null);
    }

    public void postGetServices(int page, int limit, BaseCallback callback) {
        request(url("service.list"), map("page", "" + page, "limit", "" + limit), callback, null);
    }

    public void getVarCode(String tel, String tpl, String sms_sign, BaseCallback callback) {
        request(url("sms.code"), map("tel", tel, "tpl", tpl, "sms_sign", sms_sign), callback, null);
    }

    public void postCodeLogin(String tel, String smscode, String smskey, BaseCallback callback) {
        request(url("user.login"), map("tel", tel, "smscode", smscode, "smskey", smskey), callback, null);
    }

    private <T> void request(String url, Map<String, String> params, BaseCallback<T> callback, Consumer<String> keep) {
        callback.onRequestBefore();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onFailure(call.request(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String body = response.body().string();
                    T result = gson.fromJson(body, callback.mType);
                    if (keep != null) {
                        keep.accept(body);
                    }
                    handler.post(() -> callback.onSuccess(response, result));
                } catch (Exception e) {
                    handler.post(() -> callback.onError(response, response.code(), e));
                }
            }
        });
    }
}
