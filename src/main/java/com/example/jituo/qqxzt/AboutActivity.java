/*
 * Shows the installed version name as "V " plus that name, and closes on the back arrow; no data
 * is loaded.
 */
package com.example.jituo.qqxzt;

import android.widget.TextView;

import com.example.jituo.qqxzt.base.BaseActivity;
import com.example.jituo.qqxzt.util.PhoneInfoUtil;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {
    @Override
    protected int getContentId() {
        return R.layout.activity_about;
    }

    /**
     * The version is read from PhoneInfoUtil each time the screen is created.
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_version)).setText("V " + PhoneInfoUtil.getVersionName(this));
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void bindListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
