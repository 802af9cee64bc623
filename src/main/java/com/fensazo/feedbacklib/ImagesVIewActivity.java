/*
 * Shows a set of images in a swipeable pager with a "current/total" page label and a close button.
 * onCreate inflates the layout, tints the status bar, then runs initView and initData in that
 * order. initData reads a JSON list of ImageBean and a start index from the launching Intent,
 * builds the pager adapter, and opens the requested page. An empty or unreadable list closes the
 * activity at once.
 */
package com.fensazo.feedbacklib;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.feedbacklib.adapter.ImagePagerAdapter;
import com.fensazo.feedbacklib.widget.MutipleTouchViewPager;

import java.io.File;
import java.util.List;

/**
 * 图片浏览activity
 */

public class ImagesVIewActivity extends AppCompatActivity {
    public static final String IMG_URL = "url";
    /**
     * Intent extra keys read in initData: IMG_POS is the index of the first page to show, and
     * IMG_DATAS is a JSON array that GsonUtils parses into ImageBean items.
     */
    public static final String IMG_POS = "pos";
    public static final String IMG_DATAS="datas";



    private ImageView ivExit;
    private TextView tvImagePage;
    private MutipleTouchViewPager vpImages;
    private String url;
    private int positon = 0;


    private List<ImageBean> datas;
    private ImagePagerAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.su_activity_images_view);
        // The status bar colour is only set when the SDK level is above KitKat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bar_color), false);
        }
        // initView must run first because initData writes to the views it looks up. The page
        // listener reads pagerAdapter only when a page changes, and pagerAdapter is set in
        // initData.
        initView();
        initData();
    }

    protected void initView() {
        vpImages =  findViewById(R.id.vp_images);
        tvImagePage =  findViewById(R.id.tv_image_page);
        ivExit =  findViewById(R.id.iv_exit);
        vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The label is the 1-based page number over the adapter size, joined by
                // File.separator, which is "/" on Android; for example, page index 2 of 5 shows
                // "3/5".
                tvImagePage.setText(String.valueOf(position + 1) + File.separator + String.valueOf(pagerAdapter.getSize()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ivExit.setOnClickListener(v -> finish());
    }


    protected void initData() {

        positon = getIntent().getIntExtra(IMG_POS, 0);
        datas = GsonUtils.getFromList(getIntent().getStringExtra(IMG_DATAS), ImageBean.class);
        // A null result from parsing and an empty list are both rejected. The return stops the
        // adapter from being built for an activity that is already finishing.
        if (datas == null || datas.size()<1) {
            ToastUtils.showShortToast("参数错误");
            finish();
            return;
        }
        tvImagePage.setText("1" + File.separator + String.valueOf(datas.size()));
        pagerAdapter = new ImagePagerAdapter(this, datas);
        pagerAdapter.setListener(this::finish);
        vpImages.setAdapter(pagerAdapter);
        // An index at or past the end falls back to the first page; for example, pos 7 with 5
        // images opens page 0. Moving off page 0 fires onPageSelected, which rewrites the "1/N"
        // label set above.
        vpImages.setCurrentItem(positon<datas.size()?positon:0);

    }

}
