/*
 * Checks that the VIP page starts unpaid and that both payment routes end without a payment. A
 * saved VIP record, announced over EventBus, then updates the VIP state and hides the ad rows. A
 * server font row is then picked on the main screen and its file is downloaded to the cache. The
 * saved GIF is drawn with that font.
 */
package com.example.jituo.qqxzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jituo.qqxzt.view.MySurfaceView;
import com.fensazo.feedbacklib.bean.MessageZF;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.DrawingSurfaceView.class)
public class VipAndFontsTest {

    @Test
    public void vipPageEndsUnpaidAndAValidVipTurnsTheAdRowsOff() throws Exception {
        MainActivity main = TestSupport.launchToMain();
        ViewGroup styles = TestSupport.rows(main.findViewById(R.id.rv_style));
        for (int i = 0; i < styles.getChildCount(); i++) {
            // Unpaid, the ad container shows on every third row only, at indexes 2, 5, 8 and so
            // on.
            assertEquals("row " + i, i % 3 == 2 ? View.VISIBLE : View.GONE, styles.getChildAt(i).findViewById(R.id.m_flContainer).getVisibility());
        }
        main.findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = TestSupport.next(main, SettingActivity.class);
        settings.findViewById(R.id.vip_center_rl).performClick();
        OpenVipActivity vip = TestSupport.next(settings, OpenVipActivity.class);
        TextView state = vip.findViewById(R.id.tv_vip_state);
        assertEquals("未开通会员", state.getText().toString());
        ViewGroup goods = TestSupport.rows(vip.findViewById(R.id.rc_vip));
        assertEquals(2, goods.getChildCount());
        assertEquals("永久会员", ((TextView) goods.getChildAt(1).findViewById(R.id.vipName)).getText().toString());
        assertEquals(View.VISIBLE, goods.getChildAt(1).findViewById(R.id.tv_hot).getVisibility());

        goods.getChildAt(0).findViewById(R.id.tv_alipay).performClick();
        TestSupport.waitForToast("已取消支付");
        goods.getChildAt(0).findViewById(R.id.tv_wxpay).performClick();
        TestSupport.waitForToast("请先安装微信客户端");
        // Neither route paid, so the stored VIP record still reads isout true.
        assertTrue(DataSaveUtils.getInstance().getVip().isIsout());

        // Round-trips the stored data through Gson's compact JSON and edits it as text. If
        // "isout":true or an empty "time" is not present exactly, replace changes nothing and the
        // checks below fail.
        String paid = new Gson().toJson(DataSaveUtils.getInstance().getUpdate())
                .replace("\"isout\":true", "\"isout\":false").replace("\"time\":\"\"", "\"time\":\"2099-12-31\"");
        DataSaveUtils.getInstance().saveAppData(new Gson().fromJson(paid, UpdateBean.class));
        // The checks run right after the post, so they expect the VIP page and the main list to
        // have refreshed already.
        EventBus.getDefault().post(new MessageZF(111));
        assertEquals("会员有效期至 2099-12-31", state.getText().toString());
        // Rows are looked up again after the refresh.
        styles = TestSupport.rows(main.findViewById(R.id.rv_style));
        for (int i = 0; i < styles.getChildCount(); i++) {
            assertEquals("row " + i, View.GONE, styles.getChildAt(i).findViewById(R.id.m_flContainer).getVisibility());
        }
    }

    @Test
    public void pickedServerFontIsDownloadedAndDrawsTheSavedGif() throws Exception {
        MainActivity main = TestSupport.launchToMain();
        ((EditText) main.findViewById(R.id.et_text)).setText("字体");
        ViewGroup styles = TestSupport.rows(main.findViewById(R.id.rv_style));
        // 48 rows; index 47, the last, is the xinkai font row.
        assertEquals(45 + 3, styles.getChildCount());
        View row = styles.getChildAt(47);
        assertEquals("xinkai", ((TextView) row.findViewById(R.id.fontName)).getText().toString());
        // Its preview image loads asynchronously, so it is polled.
        TestSupport.waitFor(() -> ((ImageView) row.findViewById(R.id.iv)).getDrawable() != null);

        row.performClick();
        File font = new File(main.getCacheDir(), "fonts/xinkai.ttf");
        // Picking sets the type and the cache font path at once, before the file is complete.
        assertEquals(1001, MySurfaceView.type);
        assertEquals("xinkai", MySurfaceView.starFontName);
        assertEquals(font.getPath(), MySurfaceView.starFontPath);
        // The download counts as finished when the cached file reaches the asset file's length.
        TestSupport.waitFor(() -> font.length() == new File("src/main/assets/font/xinkai.ttf").length());
        View picked = TestSupport.rows(main.findViewById(R.id.rv_style)).getChildAt(47);
        assertEquals(View.VISIBLE, picked.findViewById(R.id.fontName01).getVisibility());
        // Two frames, as for the other type 1001 style in MainTest.
        assertEquals(2, MainTest.save(main).size());
    }
}
