/*
 * Shows one feedback entry, fetched by the id passed in the intent, with its pictures in a
 * three-column grid and its replies in a list beneath. onCreate wires both adapters and both
 * buttons, then load() asks the server and fills the views. reply() posts the typed text; when the
 * server accepts it, the field is cleared, the result is set and load() runs again so the new
 * reply appears. Tapping a picture opens the viewer at that position with the whole picture list
 * as JSON.
 */
package com.fensazo.feedbacklib;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fensazo.feedbacklib.adapter.ImageSeeAdapter;
import com.fensazo.feedbacklib.adapter.ReplyBeanAdapter;
import com.fensazo.feedbacklib.utils.HttpHelper;
import com.fensazo.feedbacklib.utils.ToastCallback;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.ArrayList;

import okhttp3.Response;

/**
 * One feedback ("data" is its id) with its images and the replies; the user can reply. A reply
 * sets RESULT_OK so that the list reloads.
 */
public class SuDetailsActivity extends AppCompatActivity {
    private int id;
    private TextView tvType, tvContent;
    private EditText etContent;
    private ImageSeeAdapter imageAdapter;
    private ReplyBeanAdapter replyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.su_activity_su_details);
        // Read once here and used by both load and reply, so a missing extra sends id 0 to both.
        id = getIntent().getIntExtra("data", 0);
        tvType = findViewById(R.id.tv_type);
        tvContent = findViewById(R.id.tv_content);
        etContent = findViewById(R.id.et_content);
        // Both adapters start with no data; load() fills them later through replaceData.
        imageAdapter = new ImageSeeAdapter(null, this);
        RecyclerView rcImg = findViewById(R.id.rc_img);
        rcImg.setLayoutManager(new GridLayoutManager(this, 3));
        rcImg.setAdapter(imageAdapter);
        // The viewer gets the adapter's whole current list, not just the tapped item, together
        // with the tapped position, so it can page through every picture.
        imageAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(new Intent(this, ImagesVIewActivity.class)
                .putExtra(ImagesVIewActivity.IMG_POS, position)
                .putExtra(ImagesVIewActivity.IMG_DATAS, new Gson().toJson(adapter.getData()))));
        replyAdapter = new ReplyBeanAdapter(null, this);
        RecyclerView rc = findViewById(R.id.rc);
        rc.setLayoutManager(new LinearLayoutManager(this));
        rc.setAdapter(replyAdapter);
        findViewById(R.id.iv_dis).setOnClickListener(v -> finish());
        findViewById(R.id.bt_bottom).setOnClickListener(v -> reply());
        load();
    }

    private void load() {
        HttpHelper.getFeedbackDetail(id, new ToastCallback<DataResultBean<ServiceItemBean>>() {
            @Override
            public void onSuccess(Response response, DataResultBean<ServiceItemBean> bean) {
                // A missing body, a refused request or empty data all end in a toast and return
                // early, leaving whatever the views showed before.
                if (bean == null || !bean.isIssucc() || bean.getData() == null) {
                    ToastUtils.showShortToast("当前item无效，请刷新重试");
                    return;
                }
                ServiceItemBean item = bean.getData();
                tvType.setText("类型：" + item.getType());
                tvContent.setText("标题:  " + item.getTitle() + "\n" + item.getDescribe());
                // Null lists become empty ones, so a reload still clears rows left over from an
                // earlier response.
                imageAdapter.replaceData(item.getImg() != null ? item.getImg() : new ArrayList<>());
                replyAdapter.replaceData(item.getReplys() != null ? item.getReplys() : new ArrayList<>());
            }
        });
    }

    private void reply() {
        String describe = etContent.getText().toString();
        if (Utils.isEmpty(describe)) {
            ToastUtils.showShortToast("回复内容不能为空哦");
            return;
        }
        // The reply is sent with an empty image address, so it carries text only.
        HttpHelper.addReply(id, describe, "", new ToastCallback<ResultBean>() {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (bean != null && bean.isIssucc()) {
                    etContent.setText("");
                    // Set before reloading, so the caller sees RESULT_OK even if the reload that
                    // follows fails.
                    setResult(RESULT_OK);
                    load();
                } else if (bean != null) {
                    ToastUtils.showShortToast("回复失败" + bean.getMsg());
                }
            }
        });
    }
}
