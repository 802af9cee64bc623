/*
 * Renders a feedback conversation thread. Item type 2 uses the left-side layout labelled with the
 * staff name, and type 1 uses the right-side layout with a fixed label for the user. Replies that
 * carry images get a nested three-column grid backed by ImageSeeAdapter. Tapping a thumbnail opens
 * ImagesVIewActivity with the tapped index and the whole image list serialised as JSON.
 */
package com.fensazo.feedbacklib.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.ReplyBean;
import com.fensazo.feedbacklib.ImagesVIewActivity;
import com.fensazo.feedbacklib.R;

import java.util.List;

public class ReplyBeanAdapter extends BaseMultiItemQuickAdapter<ReplyBean, BaseViewHolder> {
    Context mcontext;
    public ReplyBeanAdapter(List<ReplyBean> data, Context context) {
        super(data);
        this.mcontext = context;
        // Each ReplyBean's getItemType value selects one of these two layouts.
        addItemType(2, R.layout.su_item_reply_left_layout);
        addItemType(1, R.layout.su_item_reply_right_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {
        // Other item types leave the name view as it was inflated.
        switch (item.getItemType()) {
            case 2:
                helper.setText(R.id.tv_name, item.getStaff());
                break;
            case 1:
                helper.setText(R.id.tv_name, "我");
                break;
        }
        helper.setText(R.id.tv_context, item.getDescribe());
        // In this library setGone(id, true) shows the view, so the image grid is visible only when
        // the reply has at least one image and hidden otherwise.
        if(item.getImg()!=null&&item.getImg().size()>0){
            helper.setGone(R.id.rc_img, true);
            // A new layout manager and adapter are attached on every bind because row views are
            // recycled between replies with different image lists.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext,3);
           RecyclerView rc = helper.getView(R.id.rc_img);
            rc.setLayoutManager(layoutManager);
            ImageSeeAdapter adapter = new ImageSeeAdapter(item.getImg(),mcontext);
            rc.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, ImagesVIewActivity.class);
                    intent.putExtra("pos",position);
                    // Here adapter is the click callback's parameter, meaning the inner image
                    // adapter, so the full image list of this reply is serialised with Gson.
                    intent.putExtra("datas",new Gson().toJson(adapter.getData()));
                    mContext.startActivity(intent);
                }
            });
        }else {
            helper.setGone(R.id.rc_img, false);
        }


    }
}
