/*
 * Renders a feedback conversation. Each ReplyBean picks the left or right bubble layout from its
 * item type and shows its text and time. When it has images, it fills a nested three-column grid
 * through ImageSeeAdapter. Tapping an image opens ImagesVIewActivity with the tapped position and
 * the whole image list as JSON.
 */
package com.example.jituo.qqxzt.feed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jituo.qqxzt.R;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.ReplyBean;
import com.fensazo.feedbacklib.ImagesVIewActivity;

import java.util.List;

public class ReplyBeanAdapter extends BaseMultiItemQuickAdapter<ReplyBean, BaseViewHolder> {

    Context mcontext;

    public ReplyBeanAdapter(List<ReplyBean> data, Context context) {
        super(data);
        this.mcontext=context;
        // Type 2 uses the left layout and type 1 the right; a ReplyBean's type must be one of
        // these to have a layout.
        addItemType(2, R.layout.su_item_reply_left_layout);
        addItemType(1, R.layout.su_item_reply_right_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {
        helper.setText(R.id.tv_context_new, item.getDescribe());
        helper.setText(R.id.tv_time, item.getAddtime());
        if (item.getImg() != null && item.getImg().size() > 0) {
            // In this adapter library, setGone with true shows the view; false hides it so that
            // rows without images take no space.
            helper.setGone(R.id.rc_img, true);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);


            RecyclerView rl_list = helper.getView(R.id.rc_img);
            rl_list.setLayoutManager(gridLayoutManager);

            // A new adapter is made on each bind, since a recycled row may have shown a different
            // reply's images.
            ImageSeeAdapter imageSeeAdapter = new ImageSeeAdapter(item.getImg(),mcontext);
            rl_list.setAdapter(imageSeeAdapter);
            imageSeeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, ImagesVIewActivity.class);
                    intent.putExtra("pos",position);
                    intent.putExtra("datas", new Gson().toJson(adapter.getData()));
                    mContext.startActivity(intent);
                }
            });

        } else {
            helper.setGone(R.id.rc_img, false);
        }

    }
}
