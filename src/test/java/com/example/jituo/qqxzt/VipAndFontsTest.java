package com.example.jituo.qqxzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jituo.qqxzt.adapter.FontListAdapter;
import com.example.jituo.qqxzt.bean.FontBean;
import com.fensazo.feedbacklib.FontInfo;
import com.fensazo.feedbacklib.GetData;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipAndFontsTest {

    @Test
    public void vipPageListsGoodsAndBothPaymentsEndUnpaid() throws Exception {
        MainActivity main = TestSupport.launchToMain();
        main.findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = TestSupport.next(main, SettingActivity.class);
        settings.findViewById(R.id.vip_center_rl).performClick();
        OpenVipActivity vip = TestSupport.next(settings, OpenVipActivity.class);
        assertEquals("未开通会员", ((TextView) vip.findViewById(R.id.tv_vip_state)).getText().toString());
        ViewGroup goods = TestSupport.rows(vip.findViewById(R.id.rc_vip));
        assertEquals(2, goods.getChildCount());
        assertEquals("永久会员", ((TextView) goods.getChildAt(1).findViewById(R.id.vipName)).getText().toString());
        assertEquals(View.VISIBLE, goods.getChildAt(1).findViewById(R.id.tv_hot).getVisibility());

        goods.getChildAt(0).findViewById(R.id.tv_alipay).performClick();
        TestSupport.waitForToast("已取消支付");
        goods.getChildAt(0).findViewById(R.id.tv_wxpay).performClick();
        TestSupport.waitForToast("请先安装微信客户端");
        assertTrue(DataSaveUtils.getInstance().getVip().isIsout());
    }

    @Test
    public void fontListComesFromTheServerAndDownloads() throws Exception {
        MainActivity main = TestSupport.launchToMain();
        List<FontInfo> fonts = GetData.getInstance(main).getFontData();
        TestSupport.waitFor(() -> fonts.size() == 3);
        File dir = new File(main.getCacheDir(), "fonts");
        GetData.getInstance(main).downloadFont(fonts.get(2).getUrl(), dir.getPath(), 0);
        File font = new File(dir, "xinkai.ttf");
        TestSupport.waitFor(() -> font.length() == new File("src/main/assets/font/xinkai.ttf").length());
    }

    @Test
    public void fontListShowsAdRowsOnlyWithTheSwitchOnAndNoVip() throws Exception {
        MainActivity main = TestSupport.launchToMain();
        List<FontBean> beans = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            beans.add(new FontBean(R.drawable.star1, "字体" + i, true, false));
        }
        FontListAdapter adapter = new FontListAdapter(R.layout.lv_item_layout, beans, main);
        RecyclerView list = new RecyclerView(main);
        list.setAdapter(adapter);
        ViewGroup rows = TestSupport.rows(list);
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.m_flContainer).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.m_flContainer).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.fontName01).getVisibility());

        String update = new Gson().toJson(DataSaveUtils.getInstance().getUpdate()).replace("\"isout\":true", "\"isout\":false");
        DataSaveUtils.getInstance().saveAppData(new Gson().fromJson(update, UpdateBean.class));
        adapter.refresh_advertisingSwitch();
        assertEquals(View.GONE, TestSupport.rows(list).getChildAt(2).findViewById(R.id.m_flContainer).getVisibility());

        String noSwitch = update.replace("S0600001", "S0000000").replace("\"isout\":false", "\"isout\":true");
        DataSaveUtils.getInstance().saveAppData(new Gson().fromJson(noSwitch, UpdateBean.class));
        adapter.refresh_advertisingSwitch();
        assertEquals(View.GONE, TestSupport.rows(list).getChildAt(2).findViewById(R.id.m_flContainer).getVisibility());
    }
}
