/*
 * Drives a startup chain. It requests permissions chosen by SDK level, then, once they are held,
 * stores a generated device ID and registers the device with the server on first run. It then
 * fetches update info, copies cached VIP and font data into ConstantsBean and AppConfig, and posts
 * "jumpToNext" on EventBus. Network callbacks fall back to the cached UpdateBean from
 * DataSaveUtils when one exists, and otherwise show a restart dialog. All methods share the
 * context field, which must be an Activity because the dialog code casts it.
 */
package com.fensazo.feedbacklib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DeviceUtils;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.fensazo.feedbacklib.AppConfig;
import com.fensazo.feedbacklib.ConstantsBean;
import com.fensazo.feedbacklib.GetData;
import com.fensazo.feedbacklib.R;

import java.lang.ref.WeakReference;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PermissionUtils_Check {
    /**
     * Default request code, passed to the multi-permission request through
     * RESULT_ACTION_USAGE_ACCESS_SETTINGS.
     */
    public static final int RESULT_ACTION_SETTING = 0x01;
    /**
     * A single shared instance for the last Context passed in; a call with another Context
     * replaces it, so a finished activity is not kept.
     */
    private static PermissionUtils_Check instance;
    private WeakReference<Context> wr;
    private Context context;
    private  String[] Permissions;
    private boolean isFirstRegister;
    private int RESULT_ACTION_USAGE_ACCESS_SETTINGS = RESULT_ACTION_SETTING;

    public PermissionUtils_Check(Context context) {
        this.wr = new WeakReference<>(context);
        this.context = context;

    }
    public static PermissionUtils_Check getInstance(Context context) {
        // Contexts are compared by identity, so a different Context object always gets a new
        // instance.
        if (instance == null || instance.context != context) {
            instance = new PermissionUtils_Check(context);
        }
        return instance;

    }
    public  void  initData(){
         // The API level decides the list. Above 28 (P), only the two storage permissions are
         // asked; on 28 or below, READ_PHONE_STATE is added. For example, API 28 gives three
         // permissions and API 29 gives two.
         Permissions =  Build.VERSION.SDK_INT >Build.VERSION_CODES.P?getPermissions():getPermissions28();

        //检查申请多个权限
        PermissionUtils.checkAndRequestMorePermissions(context, Permissions, RESULT_ACTION_USAGE_ACCESS_SETTINGS, new PermissionUtils.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
                // bindDevice, and with it the whole registration chain, starts only from this
                // callback.
                bindDevice();
            }
        });
    }
    public String[] getPermis(){
        return  Build.VERSION.SDK_INT >Build.VERSION_CODES.P?getPermissions():getPermissions28();
    }
    public String[] getPermissions28() {
        return new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
    }
    public String[] getPermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public void bindDevice() {
            // The UUID is saved through both DeviceUtils calls before registerId starts any
            // network work.
            String phoneUUID = DeviceUtils.getUUID();
            DeviceUtils.putSpDeviceId(phoneUUID);
            DeviceUtils.saveDeviceID(phoneUUID,context);
        registerId();
    }
    private void registerId() {
        // Defaults to true, so a fresh install registers. Once registration succeeds the flag is
        // false, and later calls skip everything below, including getUpdateInfo.
        isFirstRegister = SpUtils.getInstance().getBoolean("geetol_first_register", true);
        if (isFirstRegister) {
            if (Utils.isNetworkAvailable(context)) { //有网络
                HttpUtils.getInstance().postRegister( new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        showRestartDialog();

                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        if (resultBean != null) {
                            if (resultBean.isIssucc()) {     //注册成功
                                getUpdateInfo();
                                // getUpdateInfo only starts its request here, so the flag is
                                // cleared and "updateApp" is posted before the update info
                                // arrives.
                                SpUtils.getInstance().putBoolean("geetol_first_register", false);
                                EventBus.getDefault().post("updateApp");
                            } else {
                                // A refused registration shows the server message but no dialog.
                                // It leaves the first-register flag set, so the next call tries
                                // again.
                                if (!TextUtils.isEmpty(resultBean.getMsg())) {
                                    ToastUtils.showShortToast(resultBean.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        showRestartDialog();

                    }
                });
            } else {
                showRestartDialog();
            }
        }
    }

    public void showRestartDialog() {
        // Only the OK button is wired and cancelling is disabled below, so that button is the only
        // way out; it dismisses the dialog and finishes the activity.
        CenterDialog restartDialog = new CenterDialog(context, R.layout.gt_dialog_restart_app, new int[]{R.id.dialog_bt_ok}, false);
        restartDialog.setOnCenterClickListener(new CenterDialog.OnCenterClickListener() {
            @Override
            public void centerBtnClick(CenterDialog dialog, View v) {
                if (v.getId() == R.id.dialog_bt_ok) {
                        restartDialog.dismiss();
                        ((Activity)context).finish();
                }
            }
        });
        // Skipped while the activity is finishing, so the dialog is not attached to a window that
        // is going away.
        if (!((Activity) context).isFinishing()) {
            restartDialog.show();
            restartDialog.setCanceledOnTouchOutside(false);
            restartDialog.setCancelable(false);
        }
    }
    /**
     * Starts the update request and then calls checkLogin at once, without waiting for the reply.
     * Each path that has update data runs getAliOssData and then jumpToNext.
     */
    public void getUpdateInfo() {
        // Read before the request so the failure paths can tell whether a cached copy exists to
        // continue with.
        UpdateBean updateBean = DataSaveUtils.getInstance().getUpdate();
        if (Utils.isNetworkAvailable(context)) { //有网络
            HttpUtils.getInstance().postUpdate( new BaseCallback<UpdateBean>() {
                @Override
                public void onRequestBefore() {
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    if (updateBean != null) {
                        getAliOssData();
                        jumpToNext();
                    } else {
                        showRestartDialog();
                    }
                }

                @Override
                public void onSuccess(Response response, UpdateBean resultBean) {
                    // A reply with issucc false only shows its message; neither jumpToNext nor the
                    // restart dialog runs in that case.
                    if (resultBean != null && resultBean.getIssucc()) {     //获取更新信息成功
                        getAliOssData();
                        jumpToNext();
                    } else {
                        if (resultBean != null && !TextUtils.isEmpty(resultBean.getMsg())) {
                            ToastUtils.showShortToast(resultBean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                    if (updateBean != null) {
                        getAliOssData();
                        jumpToNext();
                    } else {
                        showRestartDialog();
                    }
                }
            });
        } else {
            // When offline, a cached UpdateBean lets startup continue without the server; without
            // one, the restart dialog is shown.
            if (updateBean != null) {
                getAliOssData();
                jumpToNext();
            } else {
                showRestartDialog();
            }
        }
        //校验登录
        checkLogin();
    }
    /**获取阿里OSS配置*/
    private void getAliOssData() {
        String aliOssParamSpString = SpUtils.getInstance().getString("ali_oss_param");
        // Requests only when nothing is stored under "ali_oss_param" or the stored text is
        // literally "null". Its callbacks ignore every result.
        if (TextUtils.isEmpty(aliOssParamSpString)||aliOssParamSpString.equals("null")) {
            HttpUtils.getInstance().getAliOss( new BaseCallback<ResultBean>() {
                @Override
                public void onRequestBefore() {

                }

                @Override
                public void onFailure(Request request, Exception e) {

                }

                @Override
                public void onSuccess(Response response, ResultBean resultBean) {

                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {

                }
            });

        }
    }

    private void checkLogin() {
        // Skipped when offline or when no user ID is stored. A failed check only shows the server
        // message and logs it; nothing here signs the user out.
        if (Utils.isNetworkAvailable(context) && !TextUtils.isEmpty(Utils.getUserId())) {
            HttpUtils.getInstance().checkLogin( new BaseCallback<ResultBean>() {
                @Override
                public void onRequestBefore() {

                }

                @Override
                public void onFailure(Request request, Exception e) {

                }

                @Override
                public void onSuccess(Response response, ResultBean resultBean) {
                    if (resultBean != null) {
                        if (resultBean.isIssucc()) {
                            Log.e("校验登录:", "已经登录过");
                        } else {
                            if (!TextUtils.isEmpty(resultBean.getMsg())) {
                                ToastUtils.showShortToast(resultBean.getMsg());
                            }
                            Log.e("校验登录:", "已在别机登录，本机下线");
                        }
                    }


                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {

                }
            });
        }

    }

    protected void jumpToNext() {
        // Issued on every call, whatever getAliOssData found in preferences, with callbacks that
        // ignore the result.
        HttpUtils.getInstance().getAliOss( new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });

        // Reads the saved bean rather than one from a reply, so it reflects whatever DataSaveUtils
        // holds when this runs.
        UpdateBean resultBean = DataSaveUtils.getInstance().getUpdate();
        if (resultBean != null) {
            //保存信息
            ConstantsBean.mUpdateBean=resultBean;
            // The VIP expiry time and expired flag are written into AppConfig only when the bean
            // carries VIP data; font data below is loaded in every case.
            if (resultBean.getVip() != null) {
                ConstantsBean.mVip = resultBean.getVip();
                // 到期时间
                AppConfig.getInstance(context).setConfig("vip_date",  resultBean.getVip().getTime());
                // 是否过期
                AppConfig.getInstance(context).setConfigBoolean("vip_is_out",  resultBean.getVip().isIsout());
            }
        }
            //  存字体
            ConstantsBean.mFontInfos=GetData.getInstance(context).getFontData();
        // Posted even when no update bean is cached, so listeners may see
        // ConstantsBean.mUpdateBean unchanged from before.
        EventBus.getDefault().post("jumpToNext");

    }
}
