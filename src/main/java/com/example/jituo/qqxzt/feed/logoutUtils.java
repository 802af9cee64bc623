/*
 * Runs an account-removal flow through three dialogs. The first asks the user to confirm. The
 * second requests an SMS verification code for the stored phone number and collects the code the
 * user types. The third sends the removal request with the number, the typed code and the key that
 * the code request returned. After a successful removal it clears the stored login data, registers
 * the device again and requests an update. The fields `mKey` and `progressDialog` are shared
 * across these steps, so a removal needs a successful `sendYzm` before the second dialog will move
 * on.
 */
package com.example.jituo.qqxzt.feed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jituo.qqxzt.R;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.fensazo.feedbacklib.utils.HttpHelper;
import com.kenny.separatededittext.SeparatedEditText;
import com.qq.e.comm.util.StringUtil;

import okhttp3.Request;
import okhttp3.Response;

public class logoutUtils {


    /**
     * Holds the code field of the latest successful code request. It stays null until such a
     * request returns, and each resend overwrites it. The next button in the code dialog refuses
     * to continue while it is empty.
     */
    private String mKey;
    /**
     * One progress dialog shared by every callback of a removal attempt. Each path that ends an
     * attempt dismisses it and sets it back to null, so a later attempt starts from a clean state.
     */
    ProgressDialog progressDialog;

    /**
     * First step of the flow. Cancel only closes the dialog. Next opens the code dialog, which
     * also sends the code, and then closes this one. The `isFinishing` checks keep the dialog from
     * being shown or dismissed while the activity is going away.
     */
    public void logout1(Activity context, Callback callback) {
        CenterDialog centerDialog = new CenterDialog(context, R.layout.logout_1, new int[]{R.id.tv_cancel, R.id.tv_next}, false);
        centerDialog.setOnCenterClickListener((dialog, views) -> {
            if (views.getId() == R.id.tv_cancel) {
                if (!context.isFinishing()) {
                    centerDialog.dismiss();
                }
            } else if (views.getId() == R.id.tv_next) {
                showDialog(context, callback);
                if (!context.isFinishing()) {
                    centerDialog.dismiss();
                }
            }
        });
        if (!context.isFinishing()) {
            centerDialog.show();
        }
    }

    /**
     * Called once the server confirms the removal, before the local login data is cleared.
     */
    public interface Callback {
        void onSuccee();
    }

    /**
     * Asks the server for a verification code for the stored phone number. On success the returned
     * code becomes `mKey`. On a refusal the server's message is shown if there is one. Failures
     * and errors leave `mKey` unchanged and show nothing.
     */
    public void sendYzm() {
        HttpUtils.getInstance().getVarCode(SpUtils.getInstance().getString("phone_number"), "STP_143624", "", new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (bean != null && bean.isIssucc()) {
                    mKey = bean.getCode();
                    ToastUtils.showShortToast("验证码发送成功");
                } else if (bean != null && !StringUtil.isEmpty(bean.getMsg()))
                    ToastUtils.showShortToast(bean.getMsg());
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * The code request is sent as soon as the dialog opens. The dialog cannot be cancelled by back
     * or an outside tap, so only its cancel and next buttons close it.
     */
    public void showDialog(Activity activity, Callback callback) {
        sendYzm();
        String user_tel = SpUtils.getInstance().getString("phone_number");
        View codeView = LayoutInflater.from(activity).inflate(R.layout.logout_2, null);
        AlertDialog codeDialog = new AlertDialog.Builder(activity, R.style.Theme_Transparent).create();
        codeDialog.setCancelable(false);
        codeDialog.setView(codeView, 0, 0, 0, 0);
        codeDialog.show();
        ((TextView) codeView.findViewById(R.id.tv_telnumber)).setText("我们已将验证码发送到手机号" + user_tel.substring(0, 3) + "****" + user_tel.substring(user_tel.length() - 4, user_tel.length()));
        codeView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeDialog.dismiss();
            }
        });
        // Resending requests a new code and replaces `mKey` when that request succeeds. The dialog
        // stays open.
        codeView.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendYzm();
            }
        });
        SeparatedEditText edit_underline = codeView.findViewById(R.id.edit_underline);
        codeView.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry only shows a hint. If the code request has not yet returned a
                // key, next shows a toast and leaves the dialog open, so the user can wait or
                // resend.
                if (Utils.isEmpty(edit_underline.getText().toString())) {
                    ToastUtils.showShortToast("请输入验证码");
                } else {
                    if (Utils.isEmpty(mKey)) {
                        ToastUtils.showShortToast("验证码无效");
                        return;
                    }
                    // The final confirmation dialog is opened first, and then this dialog is
                    // closed. The typed code and the current `mKey` are captured at this moment.
                    logout3(user_tel, edit_underline.getText().toString(), mKey, activity, callback);
                    if (!activity.isFinishing())
                        codeDialog.dismiss();

                }
            }
        });
    }

    /**
     * Final step. Next posts the removal and then chains re-registration and the update request on
     * success. A failure at any stage closes only the progress dialog, leaving this confirmation
     * open for another try.
     */
    private void logout3(String user_tel, String yzm, String mkey, Activity activity, Callback callback) {
        int[] ids = new int[]{R.id.tv_next, R.id.tv_cancel};
        CenterDialog centerDialog = new CenterDialog(activity, R.layout.logout_3, ids, false);
        centerDialog.setOnCenterClickListener((dialog, views) -> {
            if (views.getId() == R.id.tv_cancel) {
                if (!activity.isFinishing())
                    centerDialog.dismiss();
            } else if (views.getId() == R.id.tv_next) {
                HttpHelper.loginOut(user_tel, yzm, mkey, new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                        // Replaces any progress dialog still showing, for example after a second
                        // tap on next while an earlier request is still running.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setMessage("注销账号中...");
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean baseResultBean) {
                        if (baseResultBean != null && baseResultBean.isIssucc()) {
                            // The caller is told of the removal before the local login info, phone
                            // number and user flag are cleared.
                            callback.onSuccee();
                            Utils.setLoginInfo("", "", "");
                            SpUtils.getInstance().putString("phone_number", "");
                            SpUtils.getInstance().putBoolean("user_name", false);
                            // Setting this flag to true marks the device as needing registration
                            // again. It is set back to false only when the re-registration below
                            // succeeds.
                            SpUtils.getInstance().putBoolean("geetol_first_register", true);
                            Toast.makeText(activity, "注销账号成功", Toast.LENGTH_LONG).show();
                            // Register the device again, then refresh the app data
                            HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {
                                @Override
                                public void onRequestBefore() {

                                }

                                @Override
                                public void onFailure(Request request, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }

                                @Override
                                public void onSuccess(Response response, ResultBean baseResultBean) {
                                    if (baseResultBean != null && baseResultBean.isIssucc()) {
                                        SpUtils.getInstance().putBoolean("geetol_first_register", false);
                                        // The outcome of this update request decides whether the
                                        // confirmation dialog closes.
                                        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
                                            @Override
                                            public void onRequestBefore() {

                                            }

                                            @Override
                                            public void onFailure(Request request, Exception e) {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }

                                            @Override
                                            public void onSuccess(Response response, UpdateBean updateBean) {
                                                // The confirm dialog is closed only when the update
                                                // succeeds; the progress dialog is closed on every
                                                // path.
                                                if (updateBean != null && updateBean.getIssucc()) {
                                                    if (!activity.isFinishing())
                                                        centerDialog.dismiss();
                                                }
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }

                                            @Override
                                            public void onError(Response response, int errorCode, Exception e) {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }
                                        });
                                    } else if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }

                                @Override
                                public void onError(Response response, int errorCode, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            });
                        } else {
                            // A refused removal (a wrong code, say) ends here with the server's
                            // message; the confirm dialog stays for another try or cancel.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            if (baseResultBean != null && !StringUtil.isEmpty(baseResultBean.getMsg()))
                                ToastUtils.showShortToast(baseResultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        // A transport failure of the removal request closes the progress dialog
                        // without showing any message. The confirmation dialog stays open, so next
                        // can be tapped again.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
            }
        });
        // The confirmation dialog is shown only if the activity is still alive. Otherwise the flow
        // ends silently.
        if (!activity.isFinishing()) {
            centerDialog.show();
        }
    }
}
