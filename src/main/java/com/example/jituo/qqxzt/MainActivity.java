package com.example.jituo.qqxzt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.example.jituo.qqxzt.adapter.LvAdapter;
import com.example.jituo.qqxzt.bean.FontBean;
import com.example.jituo.qqxzt.view.MySurfaceView;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The text is typed above the preview, a style is picked from the list below it, and the save
 * button writes the animation as a GIF into the gallery.
 */
public class MainActivity extends Activity {
    /** MySurfaceView.type of each row; the 1001 rows are star styles, told apart by their names. */
    private static final int[] TYPES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24,
            1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001, 1001};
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
    private LvAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        surfaceView = findViewById(R.id.surface_view);
        etText = findViewById(R.id.et_text);
        List<FontBean> styles = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            styles.add(new FontBean(ICONS[i], NAMES[i], TYPES[i] != 1001, false));
        }
        adapter = new LvAdapter(this, styles);
        ListView lvStyle = findViewById(R.id.lv_style);
        lvStyle.setAdapter(adapter);
        lvStyle.setOnItemClickListener((parent, view, position, id) -> chooseStyle(position));
        chooseStyle(adapter.mSelect);
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                MySurfaceView.str1 = s.toString();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            String path = surfaceView.drawGif1(this, MySurfaceView.type, etText.getText().toString());
            ToastUtils.showLongToast(path == null ? "保存失败" : "已保存到相册：" + path);
        });
        findViewById(R.id.tv_setting).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
    }

    /** img goes back to 0 so that the new style's frame cycle starts at its first picture. */
    private void chooseStyle(int position) {
        adapter.changeSelected(position);
        MySurfaceView.type = TYPES[position];
        MySurfaceView.img = 0;
        MySurfaceView.starFontName = TYPES[position] == 1001 ? NAMES[position] : "";
    }
}
