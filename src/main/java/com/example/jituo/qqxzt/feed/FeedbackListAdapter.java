/*
 * Binds one feedback entry into a list row: submit time, type, content, and a state label with an
 * optional icon chosen from the status code.
 */
package com.example.jituo.qqxzt.feed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jituo.qqxzt.R;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.List;

public class FeedbackListAdapter extends BaseQuickAdapter<ServiceItemBean,BaseViewHolder> {

    public FeedbackListAdapter(List<ServiceItemBean> data) {
        super(R.layout.feed_list_item,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ServiceItemBean item) {
        helper.setText(R.id.tv_time,"反馈时间:  "+item.getAddtime());
        helper.setText(R.id.tv_feed_type,item.getType());
        String describe=item.getDescribe();
        // With a non-empty title, the content reads the "Title:" line, a newline, then the
        // description; otherwise it shows only the description.
        helper.setText(R.id.tv_content, Utils.isNotEmpty(item.getTitle())?"标题:  "+item.getTitle()+"\n"+item.getDescribe():describe);
        // Statuses 0 and 1 read as awaiting reply, 2 as replied with the icon shown, and 99 as
        // resolved; any other status leaves tv_state and iv_state untouched.
        switch (item.getStatus()){
            case 0:
            case 1:
                helper.setText(R.id.tv_state,"待回复");
                helper.setVisible(R.id.iv_state,false);
                break;
            case 2:
                helper.setText(R.id.tv_state,"已回复");
                helper.setVisible(R.id.iv_state,true);
                helper.setImageResource(R.id.iv_state,R.drawable.bg_dialog_circle_hon);
                break;
            case 99:
                helper.setVisible(R.id.iv_state,false);
                helper.setText(R.id.tv_state,"已解决");
                break;
        }

    }
}
