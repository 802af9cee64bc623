/*
 * Binds each FontBean into a BaseQuickAdapter row, loading either a remote preview image or a
 * bundled icon, and marking one selected row by swapping between two name labels. When ads are
 * enabled, every third row also shows its ad container. The ad flag is decided in the constructor
 * and again by refresh_advertisingSwitch, and convert reads it for every row. Both setPosition and
 * refresh_advertisingSwitch rebind all rows, so the highlight and the ad containers update
 * together.
 */
package com.example.jituo.qqxzt.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jituo.qqxzt.R;
import com.example.jituo.qqxzt.bean.FontBean;
import com.example.jituo.qqxzt.util.GlideRoundTransform;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.fensazo.feedbacklib.utils.NewUtils;

import java.util.List;

public class FontListAdapter extends BaseQuickAdapter<FontBean ,BaseViewHolder> {

    /**
     * Read by convert for every row; it stays false when the VIP check passes, the switch is off,
     * or a lookup throws before it is set.
     */
    private boolean advertisingSwitch = false;//广告开关

    public FontListAdapter(int layoutResId, List<FontBean> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
        // If either lookup throws, the exception is swallowed and the flag keeps its default of
        // false.
        try {
            if (DataSaveUtils.getInstance().getVip() != null && !DataSaveUtils.getInstance().getVip().isIsout()) {//是vip并且vip没有过期
                advertisingSwitch = false;
            } else {
                if (NewUtils.isOpenBySwt("S0600001")) {
                    advertisingSwitch = true;
                } else {
                    advertisingSwitch = false;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private Activity activity;


    /**
     * Index of the highlighted row, compared against each holder's adapter position; it starts at
     * 0, so the first row is highlighted until setPosition is called.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        // Rebinding every row is needed because both the previously selected row and the new one
        // must swap labels.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FontBean item) {
        int adapterPosition = helper.getAdapterPosition();
        FrameLayout fl_ad = helper.getView(R.id.m_flContainer);
        if (advertisingSwitch) {
            // Adapter positions 2, 5 and 8 give 3, 6 and 9, which divide by 3, so one row in three
            // shows the container.
            if ((adapterPosition+1)%3 == 0) {
                fl_ad.setVisibility(View.VISIBLE);
            } else {
                fl_ad.setVisibility(View.GONE);
            }
        } else {
            fl_ad.setVisibility(View.GONE);
        }
        ImageView imageView = helper.itemView.findViewById(R.id.iv);


        // Items flagged for download show their preview from a URI with rounded corners; the
        // others use a bundled drawable resource.
        if(item.isNeedDown()){
            Glide.with(mContext).load(Uri.parse(item.getFontImage())).
                    transform(new GlideRoundTransform(mContext, 20)).
                    centerCrop().into(imageView);
        }else{
            imageView.setImageResource(item.getFontIcon());
        }



        // Exactly one of the two name labels is visible: fontName01 on the selected row, fontName
        // on all others, while the free badge is always hidden.
        helper.setText(R.id.fontName,item.getFontName()).
                setText(R.id.fontName01,item.getFontName()).
                setVisible(R.id.free_icon, false).
                setVisible(R.id.fontName01, getPosition() == helper.getAdapterPosition()).
                setVisible(R.id.fontName, getPosition() != helper.getAdapterPosition());

    }

    /**
     * Repeats the constructor's decision so that a change in membership or switch state takes
     * effect, then rebinds all rows so the ad containers appear or disappear.
     */
    public void refresh_advertisingSwitch() {
        try {
            if (DataSaveUtils.getInstance().getVip() != null && !DataSaveUtils.getInstance().getVip().isIsout()) {//是vip并且vip没有过期
                advertisingSwitch = false;
            } else {
                if (NewUtils.isOpenBySwt("S0600001")) {
                    advertisingSwitch = true;
                } else {
                    advertisingSwitch = false;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        notifyDataSetChanged();
    }
}
