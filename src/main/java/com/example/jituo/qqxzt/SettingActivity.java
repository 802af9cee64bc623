/*
 * Settings screen that connects a set of rows to other screens and actions: login or logout,
 * feedback, benefits, about, the privacy pages, sharing, the VIP center and the logout helper.
 * initView looks up the views and decides whether the share row appears. It also builds a handler
 * that shows network-error dialogs and styles the two links in the privacy text. bindListener then
 * routes every row click into onClick, which picks the action by view id. Login state is the
 * "phone_number" string in SpUtils: a non-empty value means logged in, and onResume reads it each
 * time the screen returns to relabel the login row.
 */
package com.example.jituo.qqxzt;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jituo.qqxzt.base.BaseActivity;
import com.example.jituo.qqxzt.bean.TuijianBean;
import com.example.jituo.qqxzt.feed.FeedbackListActivity;
import com.example.jituo.qqxzt.feed.logoutUtils;
import com.example.jituo.qqxzt.util.DoBack;
import com.example.jituo.qqxzt.util.HttpConnectToServer;
import com.example.jituo.qqxzt.util.HttpUtil;
import com.example.jituo.qqxzt.util.JsonUtil;
import com.example.jituo.qqxzt.util.PhoneInfoUtil;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.feedbacklib.llq.BrowserActivity;
import com.fensazo.feedbacklib.utils.NewUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Clickable rows; each one is registered in bindListener and told apart in onClick by its view
     * id.
     */
    private RelativeLayout fuliRl, yijianRl, banbenRl, aboutRl, logout_rl, dl, fx;
    private ImageView back;
    private TextView versionTv;
    private TextView privacy_policy;

    private HttpUtil httpUtil;

    private List<TuijianBean> mTuijianBeenList;
    private List<String> urls;

    private View vipCenter;
    /**
     * Receives the messages GetThread sends; only what == 1, an empty or null server reply, leads
     * to an action.
     */
    private Handler mHandler;

    /**
     * Label of the login row, switched between login and logout text by onClick, the logout
     * callback and onResume.
     */
    private TextView dl_tv;

    @Override
    protected int getContentId() {
        return R.layout.activity_setting;
    }


    @Override
    protected void initView() {
        fuliRl = findViewById(R.id.fuli_rl);
        yijianRl = findViewById(R.id.yijian_rl);
        banbenRl = findViewById(R.id.banben_rl);
        aboutRl = findViewById(R.id.about_rl);
        logout_rl = findViewById(R.id.logout_rl);
        dl = findViewById(R.id.dl_rl);
        fx = findViewById(R.id.yjfx_rl);
        back = findViewById(R.id.setting_back);
        versionTv = findViewById(R.id.version_tv);
        privacy_policy = findViewById(R.id.privacy_policy);
        vipCenter = findViewById(R.id.vip_center_rl);
        dl_tv = findViewById(R.id.dl_tv);

        // The share row shows only when the switch is on and a non-empty share URL is stored. Any
        // exception while reading the URL hides the row, so the yjfx_rl click path is only reached
        // when a URL is present.
        if (NewUtils.isOpenBySwt("S0600581")){
            try {
                if (TextUtils.isEmpty(DataSaveUtils.getInstance().getUpdate().getShare_url())){
                    fx.setVisibility(View.GONE);
                }else {
                    fx.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                fx.setVisibility(View.GONE);
            }


        }else {
            fx.setVisibility(View.GONE);
        }
        mTuijianBeenList = new ArrayList<>();
        httpUtil = HttpUtil.getHttpUtil(this);
        urls = new ArrayList<>();
        // Shows the installed version name after a "V " prefix, for example "V 1.2.0".
        versionTv.setText("V " + PhoneInfoUtil.getVersionName(SettingActivity.this));
        // Created without a Looper argument, so it is bound to the thread that runs initView, and
        // its dialog is shown on that thread even when GetThread sends from the background.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    //展示对话框
                    new AlertDialog.Builder(SettingActivity.this)
                            .setTitle("出问题了！")
                            .setMessage("网络连接异常！请检查网络设置！")
                            .setPositiveButton("确定", null)
                            .show();
                }
            }
        };
        // Must run after privacy_policy is assigned above, because it sets spans and a movement
        // method on that view.
        setPrivacyPolicyServiceAgreement();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void bindListener() {
        fuliRl.setOnClickListener(this);
        yijianRl.setOnClickListener(this);
        banbenRl.setOnClickListener(this);
        aboutRl.setOnClickListener(this);
        back.setOnClickListener(this);
        dl.setOnClickListener(this);
        fx.setOnClickListener(this);
        privacy_policy.setOnClickListener(this);
        vipCenter.setOnClickListener(this);
        logout_rl.setOnClickListener(this);
    }

    private void exitGameAccount() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dl_rl:

                // A non-empty stored phone number means logged in. Logging out clears the number
                // and sets the "user_name" flag to false; otherwise the login screen opens, and
                // onResume relabels the row on return.
                if (!TextUtils.isEmpty(SpUtils.getInstance().getString("phone_number", ""))) {
                    //已经登录，可退出
                    SpUtils.getInstance().putBoolean("user_name", false);
                    SpUtils.getInstance().putString("phone_number", "");
                    Toast.makeText(SettingActivity.this, "退出登录成功", Toast.LENGTH_LONG).show();
                    dl_tv.setText("登录");
                    exitGameAccount();
                } else {
                    startActivity(new Intent(this, CodeLoginActivity.class));
                }
                break;
            case R.id.yijian_rl:
                //反馈
                Intent feedbackIntent = new Intent(SettingActivity.this, FeedbackListActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.fuli_rl:
                Intent intent = new Intent(SettingActivity.this, FuliActivity.class);
                startActivity(intent);
                break;
            case R.id.banben_rl:
                //版本更新
                UpdateApp();
                break;
            case R.id.about_rl:
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            case R.id.setting_back:
                //返回按钮
                DoBack.doBack();
                break;

            case R.id.privacy_policy:
                startActivity(new Intent(SettingActivity.this, BrowserActivity.class));
                break;
            case R.id.yjfx_rl:
                // Reached only while the row is visible, which initView allows only for a
                // non-empty share URL.
                String share_url = DataSaveUtils.getInstance().getUpdate().getShare_url();
                GTShareUtils.shareText(this, getResources().getString(R.string.app_name), share_url);
                break;
            case R.id.vip_center_rl:
                startActivity(new Intent(this, OpenVipActivity.class));
                break;
            case R.id.logout_rl:
                // With no stored phone number there is no account to log out, so a toast asks the
                // user to log in and nothing else runs.
                if(Utils.isEmpty(SpUtils.getInstance().getString("phone_number"))){
                    ToastUtils.showLongToast("请登录账号");
                    return;
                }
                // The label goes back to the login text only when the helper reports success
                // through the callback.
                new logoutUtils().logout1(this, new logoutUtils.Callback() {
                    @Override
                    public void onSuccee() {
                        dl_tv.setText("登录");
                    }
                });
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after CodeLoginActivity, so the label
        // matches the stored login state.
        if (!TextUtils.isEmpty(SpUtils.getInstance().getString("phone_number"))) {
            dl_tv.setText("账号退出");
        } else {
            dl_tv.setText("登录");
        }
    }

    /**
     * 应用升级
     */
    public void UpdateApp() {
        // No version request is made here; this toast is always shown.
        Toast.makeText(this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
    }

    /**
     * Background request for a recommendation list. It signs the timestamp and posts the request,
     * then reports through mHandler: what 1 on a null or empty reply, or what 0 carrying the
     * parsed TuijianBean list.
     */
    class GetThread extends Thread {
        String clientId;
        String timeStamp;

        public GetThread(String clientId, String timeStamp) {
            this.clientId = clientId;
            this.timeStamp = timeStamp;
        }

        @Override
        public void run() {
            String result = null;
            Message res;
            HttpConnectToServer connect = new HttpConnectToServer();
            // The sign is the MD5 of HttpUtil.Sign followed by the timestamp, so it changes with
            // every timestamp sent.
            String sign = httpUtil.stringToMD5(HttpUtil.Sign + timeStamp);
            String url = "timestamp=" + timeStamp + "&sign=" + sign + "&category_id=" + HttpUtil.CATEGORY_ID;
            Log.d("test", "run: ------------" + url);
            result = connect.sendPost("http://api.example/multiopen/api/TjList.aspx", url, getApplicationContext());
            // A null or empty reply is treated as a network failure and sets off the error dialog.
            if (result == null || result.equals("")) {//异常情况
                res = new Message();
                res.what = 1;
                mHandler.sendMessage(res);
            } else {
                List<TuijianBean> tuijianBeenList = JsonUtil.stringToList(result, TuijianBean.class);
                res = new Message();
                res.what = 0;
                res.obj = tuijianBeenList;
                mHandler.sendMessage(res);
            }
        }
    }


    /**
     * 设置隐私政策一级用户协议
     */
    private void setPrivacyPolicyServiceAgreement() {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("《隐私政策》与《用户协议》");
        // Opens the in-app browser on the privacy policy page and passes the page title as "name".
        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SettingActivity.this, BrowserActivity.class);
                intent.putExtra("URL", "https://cdn.example/xy/xyzt/privacy_policy.html");
                intent.putExtra("name", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }


        };

        ClickableSpan userAgreementBd = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SettingActivity.this, BrowserActivity.class);
                intent.putExtra("URL", "https://cdn.example/xy/xyzt/user_agreemen.html");
                intent.putExtra("name", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

        };


        // The text has 13 chars: indexes 0–5 hold 《隐私政策》, index 6 holds 与, and indexes 7–12 hold
        // 《用户协议》. The end-exclusive ranges 0–6 and 7–13 cover the two titles and leave 与 plain and
        // not clickable.
        spannable.setSpan(privacyPolicy, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(userAgreementBd, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacy_policy.setText(spannable);



        // Both titles get the same blue, but each needs its own span object, because setting one
        // span instance again moves it to the new range.
        ForegroundColorSpan ss = new ForegroundColorSpan(Color.parseColor("#33a7f8"));
        ForegroundColorSpan ssBd = new ForegroundColorSpan(Color.parseColor("#33a7f8"));
        spannable.setSpan(ss, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(ssBd, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // LinkMovementMethod is what passes taps on to the ClickableSpans; the transparent
        // highlight removes the tint shown on a tap.
        privacy_policy.setMovementMethod(LinkMovementMethod.getInstance());
        privacy_policy.setHighlightColor(Color.parseColor("#00000000"));
        // Set again so that the view shows the text with the color spans that were added after the
        // first setText.
        privacy_policy.setText(spannable);

    }
}
