/*
 * Pages through a list of ImageBean paths in a ViewPager. Each page is a new zoomable PhotoView
 * filled by Glide, with DiskCacheStrategy.ALL so both the source and the resized image are cached
 * on disk. Tapping a page forwards to the optional listener.
 */
package com.fensazo.feedbacklib.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;

import java.util.List;

/**
 * ViewPager图片适配器
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private List<ImageBean> datas;
    private OnItemClickListener listener;
    /**
     * The listener is checked only when a page is created, so it must be set before pages are
     * instantiated to apply to them.
     */
    public void setListener(OnItemClickListener listener){
        this.listener = listener;
    }
    public ImagePagerAdapter(Context context, List<ImageBean> datas){
        this.context = context;
        this.datas = datas;
    }
    @Override
    public int getCount() {
        // A null list counts as zero pages instead of throwing.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoView imageView = new PhotoView(context);
        if(listener!=null){
            imageView.setOnClickListener(v -> listener.OnItemclick());
        }
        Glide.with(context)
                .load(datas.get(position).getPath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }
    public int getSize(){
        return datas!=null?datas.size():0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a
        // changed list is always redrawn.
        return POSITION_NONE;
    }

    public interface OnItemClickListener {
        void OnItemclick();
    }
}
