/*
 * Shows image thumbnails read-only by reusing the image-chooser item layout with its delete icon
 * hidden. Each path is loaded center-cropped through Glide.
 */
package com.fensazo.feedbacklib.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.feedbacklib.R;

import java.util.List;

public class ImageSeeAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {

    Context mcontext;

    public ImageSeeAdapter(List<ImageBean> data, Context context) {

        super(R.layout.su_item_image_choose_layout, data);
        this.mcontext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        helper.setVisible(R.id.iv_del, false);
        ImageView imageView = helper.getView(R.id.iv);
        String path = item.getPath();
        // Empty paths skip loading entirely.
        if(Utils.isNotEmpty(path)){
            // Paths containing "oss" are treated as complete addresses and loaded unchanged.
            if(path.contains("oss")){
                Glide.with(mContext).load(path).centerCrop().into(imageView);
            }else {
                // relative paths are resolved against the stored server root
                String host = SpUtils.getInstance().getString("common_url", "http://api.example/app/");
                // Every "app/" segment is removed from the stored root before the relative path is
                // appended, so a root ending in app/ resolves images from its parent level.
                path = host.replace("app/","")+""+path;
                Glide.with(mContext).load(path).centerCrop().into(imageView);
            }
        }
    }
}
