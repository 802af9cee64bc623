package com.example.jituo.qqxzt;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.example.jituo.qqxzt.adapter.FontListAdapter;
import com.example.jituo.qqxzt.base.BaseActivity;
import com.example.jituo.qqxzt.bean.FontBean;
import com.example.jituo.qqxzt.view.MySurfaceView;
import com.fensazo.feedbacklib.ConstantsBean;
import com.fensazo.feedbacklib.FontInfo;
import com.fensazo.feedbacklib.GetData;
import com.fensazo.feedbacklib.bean.MessageZF;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The text is typed above the preview, a style is picked from the list below it (the built-in
 * styles, then the server's fonts, downloaded when picked), and the save button writes the
 * animation as a GIF into the gallery.
 */
public class MainActivity extends BaseActivity {
    /** MySurfaceView.type of each row; the 1001 rows are star styles, told apart by their names. */
    private static final int[] TYPES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24,
            1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001};
    /**
     * Row captions, in the same order and of the same length as TYPES and ICONS, since loadData
     * indexes all three by one i.
     */
    private static final String[] NAMES = {"猴子", "猴子2", "脚印", "卡片", "奶瓶", "气球", "兔兔", "小熊", "粽子", "爆炸云",
            "小老鼠", "粉色星球", "浪漫", "麻将", "喵喵", "星星", "太阳花", "小鸡", "雪人", "中国心", "熊熊", "猫咪", "螃蟹", "地球", "爱心",
            "赵丽颖", "易烊千玺", "鹿晗", "张杰", "谢娜", "井柏然", "王源", "王俊凯", "许嵩", "王一博", "张艺兴", "王嘉尔", "吴亦凡",
            "杨超越", "蔡徐坤", "迪丽热巴", "宋茜", "邓伦", "肖战", "明星"};
    private static final int[] ICONS = {R.drawable.houa_0, R.drawable.houb_0, R.drawable.jiaoyin_0, R.drawable.kapian_0,
            R.drawable.naiping_0, R.drawable.qiqiu_0, R.drawable.tutu_0, R.drawable.xiaoxiong_0, R.drawable.zongzi_0,
            R.drawable.baozhayun1, R.drawable.xiaolaoshu1, R.drawable.fensexq1, R.drawable.langman1, R.drawable.majiang1,
            R.drawable.miaomiao1, R.drawable.star1, R.drawable.taiyanghua1, R.drawable.xiaoji1, R.drawable.xueren1,
            R.drawable.zhongguoxin1, R.drawable.bear01, R.drawable.cat01, R.drawable.pangxie01, R.drawable.earth01,
            R.drawable.heart01, R.drawable.yingbao01, R.drawable.yiynagqianxi01, R.drawable.luhan01, R.drawable.zhangjie02,
            R.drawable.xiena02, R.drawable.jingboran01, R.drawable.wangyuan01, R.drawable.wangjunkai01, R.drawable.xusong,
            R.drawable.wangyibo01, R.drawable.zhangyixing01, R.drawable.wangjiaer01, R.drawable.wuyifan01,
            R.drawable.yangchaoyue01, R.drawable.caixukun01, R.drawable.dilireba01, R.drawable.sonxi01, R.drawable.denglun01,
            R.drawable.xiaozhan01, R.drawable.mingxing};

    private MySurfaceView surfaceView;
    private EditText etText;
    private FontListAdapter adapter;
    /**
     * The first TYPES.length rows are the built-in styles, then one row per server font.
     * showServerFonts rebuilds only that tail.
     */
    private final List<FontBean> styles = new ArrayList<>();
    private File fontDir;

    @Override
    protected int getContentId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        surfaceView = findViewById(R.id.surface_view);
        etText = findViewById(R.id.et_text);
        // Downloaded fonts are kept in the cache's fonts folder. A file that is gone is fetched
        // again when its row is picked.
        fontDir = new File(getCacheDir(), "fonts");
        adapter = new FontListAdapter(R.layout.lv_item_layout, styles, this);
        RecyclerView rvStyle = findViewById(R.id.rv_style);
        rvStyle.setLayoutManager(new LinearLayoutManager(this));
        rvStyle.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        for (int i = 0; i < TYPES.length; i++) {
            // The third flag is false only for the 1001 star styles.
            styles.add(new FontBean(ICONS[i], NAMES[i], TYPES[i] != 1001, false));
        }
        // Applies the adapter's current position at start, so the preview matches the highlighted
        // row.
        chooseStyle(adapter.getPosition());
    }

    @Override
    protected void bindListener() {
        // Registered until onDestroy, for the MessageZF sent after a paid order.
        EventBus.getDefault().register(this);
        adapter.setOnItemClickListener((a, view, position) -> chooseStyle(position));
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change is stored in the static MySurfaceView.str1. The save button passes
                // the field's text itself.
                MySurfaceView.str1 = s.toString();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // A null path means the save failed, and it picks the toast.
            String path = surfaceView.drawGif1(this, MySurfaceView.type, etText.getText().toString());
            ToastUtils.showLongToast(path == null ? "保存失败" : "已保存到相册：" + path);
        });
        findViewById(R.id.tv_setting).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
    }

    /**
     * The server's fonts are taken here, at the start and again when the user comes back, since a
     * paid order's new font list arrives after its MessageZF.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showServerFonts();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * After a paid order: the VIP may have turned the ad rows off, and the font list is new; the
     * refresh rebinds every row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageZF(MessageZF message) {
        showServerFonts();
        adapter.refresh_advertisingSwitch();
    }

    /**
     * One row per font of ConstantsBean.mFontInfos after the built-in styles, kept in the cache's
     * fonts folder; the caller rebinds the rows.
     */
    private void showServerFonts() {
        // Drops the earlier server rows, everything past the built-in ones, so repeated calls
        // never duplicate them. With no server fonts only the built-in rows remain.
        styles.subList(TYPES.length, styles.size()).clear();
        for (FontInfo font : ConstantsBean.mFontInfos) {
            // The local file name is the URL's last path segment, e.g. .../f/abc.ttf is kept as
            // fonts/abc.ttf. Whether that file exists yet goes into the row.
            File local = new File(fontDir, font.getUrl().substring(font.getUrl().lastIndexOf('/') + 1));
            styles.add(new FontBean(font.getName(), font.getUrl(), local.getPath(), font.getImg(), local.exists(), true, true));
        }
    }

    /**
     * img goes back to 0 so that the new style's frame cycle starts at its first picture. A server
     * font draws as a star style in its file, fetched first if it is not there yet.
     */
    private void chooseStyle(int position) {
        adapter.setPosition(position);
        FontBean style = styles.get(position);
        MySurfaceView.img = 0;
        if (style.isNeedDown()) {
            // A server font always draws as type 1001 with its own name and local file.
            MySurfaceView.type = 1001;
            MySurfaceView.starFontName = style.getFontName();
            MySurfaceView.starFontPath = style.getLocalPath();
            if (!new File(style.getLocalPath()).exists()) {
                // The file is looked for at the row's local path inside fontDir. The row's
                // position goes with the download.
                GetData.getInstance(this).downloadFont(style.getDownloadPath(), fontDir.getPath(), position);
            }
        } else {
            MySurfaceView.type = TYPES[position];
            // Star styles are told apart by their row name. Every other type gets an empty name.
            MySurfaceView.starFontName = TYPES[position] == 1001 ? NAMES[position] : "";
        }
    }
}
