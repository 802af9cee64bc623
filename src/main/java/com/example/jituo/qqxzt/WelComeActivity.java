/*
 * Splash screen that holds startup until the user agreement is accepted, then runs either
 * first-registration setup or the update-info fetch, both from the base class. jumpToNext copies
 * the stored update record's VIP data into shared ConstantsBean fields and AppConfig, then loads
 * font data. After a 1.5 second delay it starts MainActivity and finishes itself.
 */
package com.example.jituo.qqxzt;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.example.jituo.qqxzt.base.BaseSplashActivity;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.feedbacklib.AppConfig;
import com.fensazo.feedbacklib.ConstantsBean;
import com.fensazo.feedbacklib.GetData;

public class WelComeActivity extends BaseSplashActivity {


    @Override
    protected int getLayoutID() {
        return R.layout.activity_wel_come;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until the "User_Agreement" flag is true, only the agreement dialog is shown. Once it is
        // accepted, "geetol_first_register", which defaults to true, sends a fresh install to
        // initData and later launches to getUpdateInfo.
        if (!SpUtils.getInstance().getBoolean("User_Agreement", false)) {
            //不同意用户协议
            showServiceAgreementDialog(this);
        } else {
            //同意了
            if (SpUtils.getInstance().getBoolean("geetol_first_register", true)) {
                //第一次注册
                initData();
            } else {
               getUpdateInfo();
            }
        }
    }



    private boolean isGetPermissions() {

        String [] permissions;
        // Devices on API 28 or lower also need READ_PHONE_STATE; newer ones need only the two
        // storage permissions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P){
            permissions=getPermissions28();
        }else {
            permissions=getPermissions();
        }
        // Returns false at the first permission not granted; an empty list would return true.
        for (String str : permissions) {
            if (!PermissionUtils.checkPermission(this, str)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public String[] getPermissions28() {
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    @Override
    public String[] getPermissions() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    @Override
    protected void jumpToNext() {
        UpdateBean mUpdateBean = DataSaveUtils.getInstance().getUpdate();
        // With no stored update record, the VIP fields keep their earlier values and startup still
        // goes on.
        if (mUpdateBean != null) {
            ConstantsBean.mUpdateBean = mUpdateBean;
            if(mUpdateBean.getVip() != null) {
                ConstantsBean.mVip = mUpdateBean.getVip();
                AppConfig.getInstance(WelComeActivity.this).setConfig("vip_date",mUpdateBean.getVip().getTime());
                AppConfig.getInstance(WelComeActivity.this).setConfigBoolean("vip_is_out", mUpdateBean.getVip().isIsout());
            }
        }

        ConstantsBean.mFontInfos = GetData.getInstance(WelComeActivity.this).getFontData();
        jumpMain();
    }


    /**
     * The delay is 1500 ms. finish() removes the splash, so pressing back in MainActivity does not
     * return here.
     */
    private void jumpMain() {
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }, 1500);
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key events are consumed here, so back does not close the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK  || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
