/*
 * Shows a web page in a WebView, loading a built-in default address or the one passed in the
 * intent's URL extra. Every link the page follows goes through urlDealWith: http and https stay in
 * the view, two listed scheme prefixes are dropped, and any other scheme is handed to the system
 * as a browsable VIEW intent. The back key steps through the WebView history, switching it to
 * cache-first loading, and closes the activity once no history is left.
 */
package com.fensazo.feedbacklib.llq;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.githang.statusbar.StatusBarCompat;
import com.fensazo.feedbacklib.R;

public class BrowserActivity extends AppCompatActivity {
    WebView bWebView;
    Long time;
    private String url = "http://app.example/h5/index.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorAccent), false);
        }
        // The title is taken from the name extra only when a URL extra is present; otherwise the
        // default url and the activity's own title are kept.
        if (getIntent().getStringExtra("URL") != null) {
            url = getIntent().getStringExtra("URL");
            setTitle(getIntent().getStringExtra("name"));
        }
        bWebView = findViewById(R.id.b_webView);
        WebSettings webSettings = bWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);//设置javaScript可用
        webSettings.setSupportZoom(true);//支持缩放功能
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // 缓存相关并没有设置，直接加载网页
        bWebView.loadUrl(url);

        bWebView.setWebChromeClient(new WebChromeClient());

        bWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return urlDealWith(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On Lollipop and newer the request's URL goes to urlDealWith; below that the
                // default handling is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    return urlDealWith(view, request.getUrl().toString());
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });
    }

    /**
     * Returns true when the load is dealt with here, so the WebView does not load the URL itself;
     * it returns false only for a null url, which leaves the load to the WebView.
     */
    private boolean urlDealWith(WebView view, String url) {
        if (url == null) {
            return false;
        }
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
                return true;
            }
            // Matching URLs fall through to return true with no action, so they are neither loaded
            // nor forwarded.
            if (url.startsWith("orpheus") || url.startsWith("hap://app")) {
                // 这些协议直接忽略，不做跳转

            } else {
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and the selector leaves the intent resolved only by its
                // action, category and data.
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bWebView.canGoBack()) {
                time = System.currentTimeMillis();
                bWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存
                bWebView.goBack();//返回上一页面
                return true;
            } else {
                // With no history left the activity finishes, and the key event is still passed on
                // to super.
                finish();//退出网页
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
