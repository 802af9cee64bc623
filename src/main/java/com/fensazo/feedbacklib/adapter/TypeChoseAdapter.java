/*
 * Single-choice list of type names, with the row at currentPosition drawn in the highlighted style
 * and every other row in the grey style. setCurrentPosition moves the highlight, and getCurentType
 * reports the selected name.
 */
package com.fensazo.feedbacklib.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensazo.feedbacklib.R;

import java.util.List;

public class TypeChoseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mcontext;
    /**
     * Starts at 0, so the first type is selected until the user picks another.
     */
    private int currentPosition = 0;
    public TypeChoseAdapter(List<String> data, Context context) {
        super(R.layout.su_item_typelayout, data);
        this.mcontext = context;
    }
    /**
     * Only the previous and the new rows are redrawn, which is enough because only those two
     * change style.
     */
    public void setCurrentPosition(int position){
        int old = currentPosition;
        currentPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_type, item);
        // Compares the holder's adapter position, so the highlight follows the row's place in the
        // list rather than its text.
        if(helper.getAdapterPosition() == currentPosition){
            helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_dialog_bt_lan);
            helper.setTextColor(R.id.tv_type, ContextCompat.getColor(mContext, R.color.colorfeedback_lanzi));

        }else {
            helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_dialog_bt_hui);
            helper.setTextColor(R.id.tv_type, ContextCompat.getColor(mContext, R.color.colorfeedback_huizi));
        }
    }

    /**
     * Falls back to a fixed default name when the list is null or shorter than the selection. For
     * example, with 3 types and currentPosition 5, size 3 is not greater than 5, so the default is
     * returned.
     */
    public String getCurentType(){
        if(getData()!=null&&getData().size()>currentPosition){
            return getData().get(currentPosition);
        }else {
            return "其他";
        }

    }

}
