package com.example.jituo.qqxzt.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sets the layout from getContentId, then finds the views, binds their listeners and loads the data.
 */
public abstract class BaseActivity extends Activity {

    protected abstract int getContentId();

    protected abstract void initView();

    protected abstract void loadData();

    protected abstract void bindListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        initView();
        // Listeners are bound before the data loads. Both come after initView has found the views
        // and made the adapters they use.
        bindListener();
        loadData();
    }
}
