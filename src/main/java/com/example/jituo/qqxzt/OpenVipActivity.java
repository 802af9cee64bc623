/*
 * Lists the VIP goods from the stored update data and starts an Alipay or WeChat payment for the
 * tapped good's gid through GetData. The state line reads the stored Vip: an unexpired one shows
 * its end time, and anything else shows the not-subscribed text. A MessageZF event after payment
 * re-runs loadData to refresh that line. The listener is registered in bindListener and removed in
 * onDestroy.
 */
package com.example.jituo.qqxzt;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.jituo.qqxzt.base.BaseActivity;
import com.fensazo.feedbacklib.GetData;
import com.fensazo.feedbacklib.bean.MessageZF;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP goods of the update data, each paid by Alipay or WeChat, and the VIP state.
 */
public class OpenVipActivity extends BaseActivity {
    private VipAdapter adapter;

    @Override
    protected int getContentId() {
        return R.layout.activity_open_vip;
    }

    @Override
    protected void initView() {
        UpdateBean update = DataSaveUtils.getInstance().getUpdate();
        // With no update data or no goods, the list starts empty rather than failing on null.
        List<Gds> gds = update == null || update.getGds() == null ? new ArrayList<>() : update.getGds();
        adapter = new VipAdapter(R.layout.item_vip, gds);
        RecyclerView rcVip = findViewById(R.id.rc_vip);
        rcVip.setLayoutManager(new LinearLayoutManager(this));
        rcVip.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // A null Vip counts as not subscribed, the same as one whose isIsout() is true.
        Vip vip = DataSaveUtils.getInstance().getVip();
        ((TextView) findViewById(R.id.tv_vip_state)).setText(vip != null && !vip.isIsout() ? "会员有效期至 " + vip.getTime() : "未开通会员");
    }

    @Override
    protected void bindListener() {
        // Registration happens before any payment can start, so a MessageZF posted while this
        // screen is open reaches it.
        EventBus.getDefault().register(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Both pay buttons are child views of a row; a click on any other child does nothing.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            Gds gds = adapter.getData().get(position);
            if (view.getId() == R.id.tv_alipay) {
                GetData.getInstance(this).ToPay(gds.getGid(), this);
            } else if (view.getId() == R.id.tv_wxpay) {
                GetData.getInstance(this).WX_ZF(gds.getGid(), this);
            }
        });
    }

    /** After a paid order the update data holds the new VIP state. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageZF(MessageZF message) {
        loadData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
