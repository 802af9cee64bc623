/*
 * Update screen that fetches the latest version record from the server and offers a download when
 * it is newer than the installed build. initView sets up a handler and starts GetThread, which
 * posts the request in the background. The thread sends back either what 0 with a parsed
 * VersionBean or what 1 for an empty reply. On what 0 the handler hides the progress bar and
 * reveals the update button and release notes only when the server's version code is higher. The
 * button then opens the stored download URL in a browser.
 */
package com.example.jituo.qqxzt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.jituo.qqxzt.base.BaseActivity;
import com.example.jituo.qqxzt.bean.VersionBean;
import com.example.jituo.qqxzt.util.DoBack;
import com.example.jituo.qqxzt.util.HttpConnectToServer;
import com.example.jituo.qqxzt.util.HttpUtil;
import com.example.jituo.qqxzt.util.JsonUtil;
import com.example.jituo.qqxzt.util.PhoneInfoUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpDateActivity extends BaseActivity
        implements View.OnClickListener {
    private Handler mHandler;//用来处理服务器数据获取结果
    private ProgressBar progressBar;
    private TextView currentVersion;
    private Button updateBtn;
    private ImageView updateBack;
    /**
     * Set by the handler from the server reply and null until then, so doUpData does nothing
     * before the reply arrives.
     */
    private VersionBean version;
    private TextView checkVersionTv, contentTv;

    private HttpUtil httpUtil;

    @Override
    protected int getContentId() {
        return R.layout.activity_up_date;
    }

    @Override
    protected void initView() {
        httpUtil = HttpUtil.getHttpUtil(this);
        progressBar = findViewById(R.id.progress_bar);
        updateBtn = findViewById(R.id.update_btn);
        //返回按钮
        updateBack = findViewById(R.id.update_back);
        //同服务器上的软件最新版本比较，可用TextView展示
        checkVersionTv = findViewById(R.id.checkversion_tv);
        contentTv = findViewById(R.id.content_tv);
        //获取当前软件版本
        currentVersion = findViewById(R.id.tv1);
        currentVersion.setText("当前版本：V " + PhoneInfoUtil.getVersionName(UpDateActivity.this));
        //从服务器获取版本信息
        String pid = HttpUtil.PID;
        String t = HttpUtil.t;

        //处理结果的handler
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    //将进度条关闭
                    progressBar.setVisibility(View.INVISIBLE);
                    //获取服务器上的版本更新信息
                    //然后和当前的版本号进行比较
                    //如果版本号比当前版本高，显示新版本信息和更新按钮
                    version = (VersionBean) msg.obj;
                    if (version != null) {
                        // The server code is parsed as an integer and compared with the installed
                        // code. For example, "12" against 11 shows the button, while 11 against 11
                        // only hides the progress bar. A non-numeric code throws
                        // NumberFormatException here.
                        if (Integer.parseInt(version.getVersioncode()) > PhoneInfoUtil.getVersionCode(getApplicationContext())) {
                            updateBtn.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                            contentTv.setVisibility(View.VISIBLE);
                            checkVersionTv.setText("最新版本：" + version.getVersionshow());
                            contentTv.setText("更新内容：" + version.getContent());
                        }
                    }
                } else if (msg.what == 1) {
                    //当前activity不存在或者不显示，都跳过
                    if (UpDateActivity.this == null ||
                            UpDateActivity.this.isDestroyed() ||
                            UpDateActivity.this.isFinishing()) {
                        return;
                    }
                    Log.d("test", "handleMessage: -------------activity被销毁了，不弹了！");
                    //展示对话框
                    new AlertDialog.Builder(UpDateActivity.this)
                            .setTitle("出问题了！")
                            .setMessage("网络连接异常！请检查网络设置！")
                            .setPositiveButton("确定", null)
                            .show();
                }
            }
        };
        // Started last, after mHandler is assigned, because the thread sends its result to it.
        new GetThread(pid, t).start();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void bindListener() {
        //返回按钮
        updateBack.setOnClickListener(this);
        //点击更新
        updateBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_back:
                DoBack.doBack();
                break;
            case R.id.update_btn:
                //跳转到下载地址
                doUpData();
                break;
        }
    }

    private void doUpData() {
        if (version == null) {
            return;
        }

        String url = version.getDownloadurl();

        openWebView(url);//打开浏览器下载
    }

    public void openWebView(String url) {

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Tries the stock browser first; if that component does not resolve on the device,
        // clearing it lets the system choose any app that handles the VIEW intent.
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        if (getPackageManager().resolveActivity(intent, 0) == null) {
            intent.setComponent(null);
        }
        startActivity(intent);
    }

    class GetThread extends Thread {
        String pid;
        String t;

        public GetThread(String pid, String t) {
            this.pid = pid;
            this.t = t;
        }

        @Override
        public void run() {
            //打开进度条
            runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));
            //向服务器请求
            String result = "";
            Message res = null;
            HttpConnectToServer connect = new HttpConnectToServer();
            //数据
            String data = "t=" + t + "&pid=" + pid;
            //地址
            String add = "https://api.example/multiopen/api/Version.aspx?";
            //请求服务器
            OutputStream os = null;
            InputStream is = null;
            try {
                // The same parameters are sent both in the query string and in the POST body.
                URL url = new URL(add + data);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                // The connect timeout is 5 * 1000 = 5000 ms; no read timeout is set.
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
                conn.setDoOutput(true);//需要输出
                os = conn.getOutputStream();
                os.write(data.getBytes());

                //如果请求码是200，请求成功
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    //从输入流中获取数据
                    is = conn.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String line = "";
                    // Lines are joined without separators, so the JSON parser sees the body with
                    // its line breaks removed.
                    while ((line = br.readLine()) != null) {
                        result += line;
                    }
                } else {
                    // A non-200 status and any exception above both leave result empty, and the
                    // check below turns that into what 1.
                    result = "";
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (result == null || result.equals("")) {//异常情况的处理
                res = new Message();
                res.what = 1;
                mHandler.sendMessage(res);
            } else {
                // Parsed on the background thread. This local shadows the activity's version
                // field, which only the handler assigns.
                VersionBean version = JsonUtil.jsonToVersionBean(result);
                res = new Message();
                res.what = 0;
                res.obj = version;
                mHandler.sendMessage(res);
            }
        }
    }
}
