/*
 * Shows a read-only grid of feedback images: the delete icon is hidden and each ImageBean path is
 * loaded centre-cropped with Glide.
 */
package com.example.jituo.qqxzt.feed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jituo.qqxzt.R;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.List;

public class ImageSeeAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {
    Context mcontext;
    public ImageSeeAdapter(List<ImageBean> data, Context mcontext) {
        super(R.layout.su_item_image_choose_layout, data);
        this.mcontext=mcontext;
    }


    @Override
    protected void convert(BaseViewHolder holder, ImageBean imageBean) {
        holder.setVisible(R.id.iv_del, false);
        ImageView imageView = holder.getView(R.id.iv);
        String path=imageBean.getPath();
        // An empty path leaves the cell as bound. A path containing "oss" is loaded as it stands.
        // Any other path is joined to the base url stored under common_url, or the default, after
        // every "app/" in that base is removed.
        if (Utils.isNotEmpty(path)){
            if (path.contains("oss")){
                Glide.with(mContext).load(path).centerCrop().into(imageView);
            }else {
                String url=SpUtils.getInstance().getString("common_url","http://app.feedback.example/app/").replace("app/","")+path;
                Glide.with(mContext).load(url).centerCrop().into(imageView);
            }
        }

    }
}
