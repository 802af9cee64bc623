/*
 * Binds each ServiceItemBean to a feedback row showing its time, a status label, a prefixed type,
 * its title and its description.
 */
package com.fensazo.feedbacklib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.fensazo.feedbacklib.R;

import java.util.List;

public class SuggestListAdapter extends BaseQuickAdapter<ServiceItemBean, BaseViewHolder> {
    public SuggestListAdapter(List<ServiceItemBean> data) {
        super(R.layout.su_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceItemBean item) {
        helper.setText(R.id.tv_time, item.getAddtime());
        int status = item.getStatus();
        // Starts from the pending label, so status codes outside the switch show the same text as
        // 0 and 1.
        String content = "待回复";
        // Status 2 and 99 each get their own label, and 0 and 1 share the pending label. For
        // example, status 5 matches no case and keeps the default.
        switch (status){
            case 2:
                content = "已回复";
                break;

            case 0:
            case 1:
                content = "待回复";

                break;
            case 99:
                content = "已解决";
                break;
        }
        helper.setText(R.id.tv_state, content);
        helper.setText(R.id.tv_type, "类型："+item.getType());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getDescribe());
    }

}
