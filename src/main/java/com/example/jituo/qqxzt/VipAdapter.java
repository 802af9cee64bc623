/*
 * List adapter that fills one VIP plan row per Gds item. A value of 0 picks the one-time
 * background and purple pay labels; any other value picks the permanent background and blue
 * labels. The WeChat price appears only when a WeChat id is configured and the plan's payway
 * contains "1". Clicks on the two pay labels and on the row are reported through the adapter's
 * child-click listener.
 */
package com.example.jituo.qqxzt;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<Gds, BaseViewHolder> {

    public VipAdapter(int layoutResId, List<Gds> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Gds item) {
        // getValue must hold a number, because parseInt throws on any other text.
        helper.setImageResource(R.id.vipItemBg,Integer.parseInt(item.getValue())==0?R.drawable.vip_item_bg_one:R.drawable.vip_item_bg_forever)
                .setText(R.id.vipName, item.getName())
                .setText(R.id.vipContext, item.getRemark())
                .setText(R.id.zfb_price, " ¥" + item.getPrice());
        // Both branches set visibility because rows are recycled and would otherwise keep the
        // previous item's hot tag.
        if (item.getName().contains("永久")){
            helper.setVisible(R.id.tv_hot,true);
        }else {
            helper.setVisible(R.id.tv_hot,false);
        }

        TextView wxPrice = helper.getView(R.id.wx_price);
        if (Utils.isNotEmpty(DataSaveUtils.getInstance().getWxId()) && item.getPayway().contains("1")) {
            wxPrice.setVisibility(View.VISIBLE);
            wxPrice.setText(" ¥" + item.getXwprice());
        } else {
            wxPrice.setVisibility(View.GONE);
        }
        TextView tv_wxpay = helper.getView(R.id.tv_wxpay);
        TextView tv_alipay= helper.getView(R.id.tv_alipay);

        if (Integer.parseInt(item.getValue())==0){
            tv_wxpay.setTextColor(Color.parseColor("#7b2de1"));
            tv_alipay.setTextColor(Color.parseColor("#7b2de1"));
        }else {
            tv_wxpay.setTextColor(Color.parseColor("#488dd0"));
            tv_alipay.setTextColor(Color.parseColor("#488dd0"));
        }

        helper.addOnClickListener(R.id.tv_wxpay);
        helper.addOnClickListener(R.id.tv_alipay);
        helper.addOnClickListener(R.id.ll_item);
    }
}
