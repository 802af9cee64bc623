package com.fensazo.feedbacklib.utils;

import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A request callback whose network failures end in one toast; only the reply is left to handle.
 */
public abstract class ToastCallback<T> extends BaseCallback<T> {
    /**
     * Nothing to prepare before a request.
     */
    @Override
    public void onRequestBefore() {
    }

    /**
     * Both failure paths show the same toast, so subclasses write only onSuccess.
     */
    @Override
    public void onFailure(Request request, Exception e) {
        ToastUtils.showShortToast("网络连接异常");
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        ToastUtils.showShortToast("网络连接异常");
    }
}
