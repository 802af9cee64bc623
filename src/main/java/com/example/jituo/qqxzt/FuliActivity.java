/*
 * Lists recommendation titles fetched from the server and opens the chosen one's url in
 * BrowserActivity, passing its title. loadData runs the request on a background thread and posts a
 * timestamp, an MD5 sign of HttpUtil.Sign plus that timestamp, and the category id. It then
 * returns to the UI thread to fill tuijianList and the adapter. Both hold the beans in the same
 * order, so a clicked position indexes the matching bean.
 */
package com.example.jituo.qqxzt;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.jituo.qqxzt.base.BaseActivity;
import com.example.jituo.qqxzt.bean.TuijianBean;
import com.example.jituo.qqxzt.util.HttpConnectToServer;
import com.example.jituo.qqxzt.util.HttpUtil;
import com.example.jituo.qqxzt.util.JsonUtil;
import com.fensazo.feedbacklib.llq.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommendations from TjList.aspx; each opens its page in the browser.
 */
public class FuliActivity extends BaseActivity {
    /**
     * Beans in row order; changed only on the UI thread, inside the loadData callback.
     */
    private final List<TuijianBean> tuijianList = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getContentId() {
        return R.layout.activity_fuli;
    }

    @Override
    protected void initView() {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView lvFuli = findViewById(R.id.lv_fuli);
        lvFuli.setAdapter(adapter);
        lvFuli.setOnItemClickListener((parent, view, position, id) -> {
            TuijianBean bean = tuijianList.get(position);
            startActivity(new Intent(this, BrowserActivity.class).putExtra("URL", bean.getUrl()).putExtra("name", bean.getTitle()));
        });
    }

    @Override
    protected void loadData() {
        new Thread(() -> {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String sign = HttpUtil.getHttpUtil(this).stringToMD5(HttpUtil.Sign + timeStamp);
            // A null or empty reply (no connection, a non-200 status or any exception in sendPost)
            // shows an alert instead of the list.
            String result = new HttpConnectToServer().sendPost("http://api.example/multiopen/api/TjList.aspx",
                    "timestamp=" + timeStamp + "&sign=" + sign + "&category_id=" + HttpUtil.CATEGORY_ID, getApplicationContext());
            runOnUiThread(() -> {
                if (result == null || result.equals("")) {
                    new AlertDialog.Builder(this).setTitle("出问题了！").setMessage("网络连接异常！请检查网络设置！")
                            .setPositiveButton("确定", null).show();
                    return;
                }
                tuijianList.addAll(JsonUtil.stringToList(result, TuijianBean.class));
                for (TuijianBean bean : tuijianList) {
                    adapter.add(bean.getTitle());
                }
            });
        }).start();
    }

    @Override
    protected void bindListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
