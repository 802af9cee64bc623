/*
 * Checks that each row of the settings screen opens its screen or gives its toast, and that the
 * version is shown there and on the about screen. The privacy text's clickable span opens the
 * agreement in BrowserActivity. The recommendations list and the version check read from the
 * server that TestSupport starts. The version check's error dialog is checked after that server is
 * stopped.
 */
package com.example.jituo.qqxzt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jituo.qqxzt.feed.FeedbackListActivity;
import com.fensazo.feedbacklib.llq.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Launches to the main screen as on a first start, then opens settings from it.
     */
    private static SettingActivity settings() throws Exception {
        MainActivity main = TestSupport.launchToMain();
        main.findViewById(R.id.tv_setting).performClick();
        return TestSupport.next(main, SettingActivity.class);
    }

    /**
     * getNextStartedActivity gives null when the tap starts nothing, so a caller's getComponent()
     * would then throw.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsShowsVersionAndOpensEachScreen() throws Exception {
        SettingActivity settings = settings();
        assertEquals("V 1.0", ((TextView) settings.findViewById(R.id.version_tv)).getText().toString());
        // No login has happened in this test, so the row reads "登录".
        assertEquals("登录", ((TextView) settings.findViewById(R.id.dl_tv)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.yjfx_rl).getVisibility());
        assertEquals(FeedbackListActivity.class.getName(), click(settings, R.id.yijian_rl).getComponent().getClassName());
        assertEquals(FuliActivity.class.getName(), click(settings, R.id.fuli_rl).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(settings, R.id.about_rl).getComponent().getClassName());
        assertEquals(OpenVipActivity.class.getName(), click(settings, R.id.vip_center_rl).getComponent().getClassName());
        assertEquals(CodeLoginActivity.class.getName(), click(settings, R.id.dl_rl).getComponent().getClassName());
        // The share row starts a chooser intent, not a named screen.
        assertEquals(Intent.ACTION_CHOOSER, click(settings, R.id.yjfx_rl).getAction());
        settings.findViewById(R.id.banben_rl).performClick();
        TestSupport.waitForToast("当前已是最新版本");
        // Account removal while logged out only asks the user to log in.
        settings.findViewById(R.id.logout_rl).performClick();
        TestSupport.waitForToast("请登录账号");

        TextView links = settings.findViewById(R.id.privacy_policy);
        ((Spanned) links.getText()).getSpans(7, 13, ClickableSpan.class)[0].onClick(links);
        Intent agreement = shadowOf(settings).getNextStartedActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, agreement).setup().get();
        assertEquals("用户协议", browser.getTitle().toString());
        WebView web = browser.findViewById(R.id.b_webView);
        assertEquals("https://cdn.example/xy/xyzt/user_agreemen.html", shadowOf(web).getLastLoadedUrl());

        // Built with no intent, the about screen still shows "V 1.0".
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void fuliListsTheRecommendationsAndOpensOne() throws Exception {
        // No launchToMain here, so the server must be started directly for the list to load.
        TestSupport.startServer();
        FuliActivity fuli = Robolectric.buildActivity(FuliActivity.class).setup().get();
        ListView list = fuli.findViewById(R.id.lv_fuli);
        // The list fills asynchronously from the server reply, so its count is polled.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        // Position 1 is the second recommendation; the started intent carries its URL and name as
        // extras.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(fuli).getNextStartedActivity();
        assertEquals("http://app.example/h5/faces.html", open.getStringExtra("URL"));
        assertEquals("表情制作", open.getStringExtra("name"));
    }

    @Test
    public void versionCheckShowsTheNewerVersionOrTheNetworkError() throws Exception {
        TestSupport.startServer();
        UpDateActivity update = Robolectric.buildActivity(UpDateActivity.class).setup().get();
        // The button becomes visible only after the reply reports a newer version, 1.1.
        TestSupport.waitFor(() -> update.findViewById(R.id.update_btn).getVisibility() == View.VISIBLE);
        assertEquals("最新版本：1.1", ((TextView) update.findViewById(R.id.checkversion_tv)).getText().toString());
        // A device without the stock browser: the download opens in the browser it has.
        String apk = "http://app.example/download/qqxzt.apk";
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(update.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(update.getPackageManager()).addIntentFilterForActivity(browser, filter);
        // With checkActivities on, Robolectric's startActivity throws when no activity resolves
        // the intent. The tap therefore succeeds only if the http VIEW intent resolves to the
        // browser registered above.
        shadowOf(update.getApplication()).checkActivities(true);
        update.findViewById(R.id.update_btn).performClick();
        assertEquals(apk, shadowOf(update).getNextStartedActivity().getDataString());

        TestSupport.stopServer();
        // A fresh screen with the server stopped must show the network error alert instead of a
        // version.
        Robolectric.buildActivity(UpDateActivity.class).setup();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("网络连接异常！请检查网络设置！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
