/*
 * Wraps the server calls for app update data, Alipay and WeChat payment orders, the font list and
 * font file downloads behind one instance that keeps the first Context passed in. A refresh
 * through UpdateMsg saves the returned data to DataSaveUtils, ConstantsBean and AppConfig, starts
 * a font list request, then posts a MessageZF event with code 111. An Alipay order from ToPay is
 * paid on a worker thread whose result comes back through mHandler, which shows a toast for each
 * status and refreshes the update data after success. WeChat orders are handed to the WeChat SDK
 * as a PayReq.
 */
package com.fensazo.feedbacklib;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.gtdev5.geetolsdk.mylibrary.beans.ApliyBean;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.OdResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.PayResult;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.feedbacklib.bean.MessageZF;
import com.fensazo.feedbacklib.utils.NewUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class GetData {
    private static GetData sInstance;
    /**
     * The Context from the first getInstance call; used for toasts and AppConfig access in every
     * later call.
     */
    private Context mContext;
    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries an Alipay result map, while GET_NEW is
     * accepted and does nothing.
     */
    private static final int GET_NEW = 2;
    private static final int SDK_PAY_FLAG = 1;


    private GetData(Context mContext) {
        this.mContext = mContext;
    }

    public static synchronized GetData getInstance(Context mContext) {
        if (sInstance == null) {
            sInstance = new GetData(mContext);
        }
        return sInstance;
    }


    public void UpdateMsg() {
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {

            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, UpdateBean mUpdateBean) {
                // Only a non-null bean whose issucc flag is true is applied; failures and errors
                // leave all stored state unchanged.
                if (mUpdateBean != null && mUpdateBean.getIssucc()) {
                    DataSaveUtils.getInstance().saveAppData(mUpdateBean);
                    ConstantsBean.mUpdateBean=mUpdateBean;
                    ConstantsBean.mVip =mUpdateBean.getVip();
                    // A null time string is ignored by AppConfig.setConfig, so the previous date
                    // is kept.
                    AppConfig.getInstance(mContext).setConfig(AppConfig.VIP_DATE, mUpdateBean.getVip().getTime());
                    AppConfig.getInstance(mContext).setConfigBoolean(AppConfig.VIP_IS_OUT, mUpdateBean.getVip().isIsout());
                    // getFontData returns an empty list at once and fills it only when its own
                    // request succeeds, so this field can still be empty when the event below is
                    // received.
                    ConstantsBean.mFontInfos =getInstance(mContext).getFontData();
                    // Posted last so subscribers read ConstantsBean and AppConfig after they hold
                    // the new values.
                    EventBus.getDefault().post(new MessageZF(111));
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    public void UpdateApp(boolean isVip, Activity mActivity) {
        // Makes no request; it only shows a short toast saying the installed version is already
        // the newest.
        Toast.makeText(mActivity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
    }

    public void ToPay(int mType, final Activity activity) {
        HttpUtils.getInstance().postOrder(1, mType, 0F, 2, new BaseCallback<ApliyBean>() {


            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, final ApliyBean mApliyBean) {
                // A response that is not successful, or a null bean, shows nothing; a bean with
                // issucc false shows its server message instead of paying.
                if (response.isSuccessful()) {
                    if (mApliyBean == null) {
                        return;
                    }
                    if (!mApliyBean.isIssucc()) {
                        Toast.makeText(mContext, "" + mApliyBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        // PayTask.payV2 blocks until the user finishes, so it runs on a new thread
                        // and the result map is sent to mHandler for handling on the handler's
                        // thread.
                        Runnable payRunnable = () -> {
                            PayTask alipay = new PayTask(activity);
                            Map<String, String> result = alipay.payV2(mApliyBean.getPackage_str(), true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        };
                        // 在子线程中发起支付，结果交给mHandler处理
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }

                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }


        });
    }



    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs GetData; the first getInstance call must come from a thread with a Looper, such
     * as the main thread, or construction throws.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.i("getData", "PayResult: "+payResult.toString());
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    int mType = -1;
                    // Maps Alipay status strings to local codes; for example 6001 gives 4 and the
                    // cancelled toast, and any string not listed leaves -1, which falls through to
                    // the default payment-failed toast.
                    switch (resultStatus) {
                        case "9000":
                            mType = 0;
                            break;
                        case "8000":
                            mType = 1;
                            break;
                        case "4000":
                            mType = 2;
                            break;
                        case "5000":
                            mType = 3;
                            break;
                        case "6001":
                            mType = 4;
                            break;
                        case "6002":
                            mType = 5;
                            break;
                        case "6004":
                            mType = 6;
                            break;
                    }

                    switch (mType) {
                        case 0: {
                            Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                            // Refreshes the update data so the new VIP state is saved and
                            // broadcast.
                            UpdateMsg();
                            break;
                        }
                        case 1: {
                            Toast.makeText(mContext, "正在处理中", Toast.LENGTH_SHORT).show();
                            break;

                        }
                        case 2: {
                            Toast.makeText(mContext, "订单支付失败", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case 3: {
                            Toast.makeText(mContext, "重复请求", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case 4: {
                            Toast.makeText(mContext, "已取消支付", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case 5: {
                            Toast.makeText(mContext, "网络连接出错", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Status 6004 gets the same processing toast as 8000.
                        case 6: {
                            Toast.makeText(mContext, "正在处理中", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        default: {
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    break;
                }
                case GET_NEW: {
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The parameter mContext is the Activity and hides the field of the same name, so the WeChat
     * API below is created with the Activity.
     */
    public void WX_ZF(int mType, Activity mContext) {
        // Stops before any order is created when WeChat is not installed or not supported.
        if (!NewUtils.isWXAppInstalledAndSupported(mContext)) {
            Toast.makeText(mContext, "请先安装微信客户端", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        HttpUtils.getInstance().PostOdOrder(1, mType, 0F , 1, new BaseCallback<OdResultBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, OdResultBean mOdResultBean) {
                // A null bean does nothing; a bean with issucc false shows its message and stops.
                if (mOdResultBean != null&&!mOdResultBean.isIssucc()){
                    ToastUtils.showShortToast(mOdResultBean.getMsg());
                    return;
                }
                // 准备支付数据
                if (mOdResultBean != null && mOdResultBean.isIssucc()) {
                    // The app id comes from the order response and is registered with WeChat
                    // before the request is sent; sendReq only hands the request to the WeChat
                    // app, and the payment result does not come back through this method.
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, mOdResultBean.getAppid(), false);
                    api.registerApp(mOdResultBean.getAppid());//注册到微信
                    PayReq req = new PayReq();
                    //填写相关参数
                    req.appId = mOdResultBean.getAppid();
                    req.partnerId = mOdResultBean.getPartnerId();
                    req.prepayId = mOdResultBean.getPrepayid();
                    req.nonceStr = mOdResultBean.getNonce_str();
                    req.timeStamp = mOdResultBean.getTimestramp();
                    req.packageValue = mOdResultBean.getPackage_str();
                    req.sign = mOdResultBean.getSign();
                    api.sendReq(req);
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }


        });
    }

    /**
     * Returns a new list at once; the request adds to it later on success, so callers holding the
     * list see it grow, and failures or errors leave it empty.
     */
    public List<FontInfo> getFontData(){
        List<FontInfo> list=new ArrayList<>();
        NewHttpUtils.getFontData(new BaseCallback<DataResultBean<List<FontInfo>>>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, DataResultBean<List<FontInfo>> fontInfoDataResultBean) {
                Log.i("GetData", "字体数据："+fontInfoDataResultBean);
                list.addAll(fontInfoDataResultBean.getData());
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });

        return list;
    }

    public void downloadFont(String fonturl, String fontDir, int type) {
        int startposition=fonturl.lastIndexOf("/");
        OkHttpUtils
                .get()
                .url(fonturl)
                .build()
                .execute(new FileCallBack(""+fontDir, fonturl.substring(startposition)) {

                    @Override
                    public void onBefore(Request request, int id) {
                        Log.e("getData", "onBefore  开始下载");
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("getData", "onError :" + e.getMessage());
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // progress runs from 0 to 1; 0.456 logs as 45 because the cast drops the
                        // fraction.
                        Log.e("getData", "下载进度： "+((int)(progress*100)));
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        Log.e("getData", "下载后文件存放路径： " + file.getAbsolutePath());
                        ContentValues values = new ContentValues();
                        values.put("fontpath", file.getAbsolutePath());
                        values.put("isdownload", true);
                    }
                });
    }

}
