/*
 * Logs in by phone number and SMS code in two steps. sendCode asks the server to text a code and
 * keeps the key that the reply carries in mKey. login then posts the number, the typed code and
 * that key. login refuses to post until a code request has succeeded, because mKey stays null
 * until then. On success the returned user id and ukey are stored as the login together with the
 * number, and the screen closes. A failed reply shows its message, and a null reply shows nothing.
 */
package com.example.jituo.qqxzt;

import android.widget.EditText;

import com.example.jituo.qqxzt.base.BaseActivity;
import com.fensazo.feedbacklib.utils.ToastCallback;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.Map;

import okhttp3.Response;

/**
 * Login with the phone number and the SMS code sent to it; the key the code request returns goes
 * with the code.
 */
public class CodeLoginActivity extends BaseActivity {
    private EditText etPhone, etCode;
    /**
     * Key from the last successful code request; a new request replaces it, and it lives only in
     * this activity, so leaving the screen loses it.
     */
    private String mKey;

    @Override
    protected int getContentId() {
        return R.layout.activity_code_login;
    }

    @Override
    protected void initView() {
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void bindListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_send_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.bt_login).setOnClickListener(v -> login());
    }

    private void sendCode() {
        String tel = etPhone.getText().toString();
        if (Utils.isEmpty(tel)) {
            ToastUtils.showShortToast("请输入手机号");
            return;
        }
        // The number is sent as typed, since only emptiness is checked here; any rejection comes
        // back as the reply's message.
        HttpUtils.getInstance().getVarCode(tel, "STP_143624", "", new ToastCallback<ResultBean>() {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (bean != null && bean.isIssucc()) {
                    mKey = bean.getCode();
                    ToastUtils.showShortToast("验证码发送成功");
                } else if (bean != null) {
                    ToastUtils.showShortToast(bean.getMsg());
                }
            }
        });
    }

    private void login() {
        String tel = etPhone.getText().toString();
        String code = etCode.getText().toString();
        if (Utils.isEmpty(tel)) {
            ToastUtils.showShortToast("请输入手机号");
            return;
        }
        if (Utils.isEmpty(code)) {
            ToastUtils.showShortToast("请输入验证码");
            return;
        }
        if (Utils.isEmpty(mKey)) {
            ToastUtils.showShortToast("验证码无效");
            return;
        }
        HttpUtils.getInstance().postCodeLogin(tel, code, mKey, new ToastCallback<DataResultBean<Map<String, String>>>() {
            @Override
            public void onSuccess(Response response, DataResultBean<Map<String, String>> bean) {
                if (bean != null && bean.isIssucc()) {
                    // user_id and ukey are read from the reply's data map and stored with the
                    // number through Utils.setLoginInfo; the number is also saved under
                    // phone_number, and the user_name flag is set to true.
                    Utils.setLoginInfo(bean.getData().get("user_id"), bean.getData().get("ukey"), tel);
                    SpUtils.getInstance().putString("phone_number", tel);
                    SpUtils.getInstance().putBoolean("user_name", true);
                    ToastUtils.showShortToast("登录成功");
                    finish();
                } else if (bean != null) {
                    ToastUtils.showShortToast(bean.getMsg());
                }
            }
        });
    }
}
