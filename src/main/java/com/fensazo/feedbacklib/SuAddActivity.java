/*
 * Collects one feedback entry: a required title and body, a type chosen from a five-cell grid, and
 * optional pictures picked through Matisse into a horizontal list. On submit, the pictures are
 * first uploaded as a batch to object storage under generated names. The URLs of the pictures that
 * uploaded are then joined with commas and sent with the text through HttpHelper.addFeedback. The
 * progress bar is both the busy indicator and the guard against a second submit, because
 * UpLoadService_new returns while it is visible. On success the activity sets RESULT_OK and
 * finishes.
 */
package com.fensazo.feedbacklib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.example.jituo.qqxzt.feed.ImageChoseAdapter;
import com.fensazo.feedbacklib.adapter.TypeChoseAdapter;
import com.fensazo.feedbacklib.bean.PicInfo;
import com.fensazo.feedbacklib.utils.AliOssBatchPicUtils;
import com.fensazo.feedbacklib.utils.CommonUtils;
import com.fensazo.feedbacklib.utils.GTMatisseUtil;
import com.fensazo.feedbacklib.utils.HttpHelper;
import com.fensazo.feedbacklib.utils.ImageUtils;
import com.fensazo.feedbacklib.utils.UriTool;
import com.zhihu.matisse.Matisse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class SuAddActivity extends AppCompatActivity {
    /**
     * Adapter for the type grid; its getCurentType value is sent as the feedback type.
     */
    private TypeChoseAdapter adapter2;
    private EditText etTitle;
    private EditText etContent;
    private RecyclerView rcImag;
    private RecyclerView rcType;
    private ImageView ivDis;
    private TextView tvTitle;
    private ConstraintLayout cl;
    /**
     * Adapter for the picture strip. It holds file path strings, and getDatas is read at submit
     * time to build the upload list.
     */
    private ImageChoseAdapter adapter;
    /**
     * Index of the picture tapped for replacement. It is set before the picker opens and read when
     * request 115 returns.
     */
    private int curent_position;
    private LinearLayout ll;
    private LinearLayout ll2;
    private Button btBottom;
    private ProgressBar progressBar;
    /**
     * Upload jobs for the current submit: one PicInfo per picked path, pairing the generated
     * object name with the local path.
     */
    private List<PicInfo> mPicInfos=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.su_activity_su_add);
        initView();
    }

    private void initView() {
        ivDis = findViewById(R.id.iv_dis);
        tvTitle = findViewById(R.id.tv_title);
        cl = findViewById(R.id.cl_);
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        rcImag = findViewById(R.id.rc_imag);
        ll = findViewById(R.id.ll);
        rcType = findViewById(R.id.rc_type);
        ll2 = findViewById(R.id.ll_);
        btBottom = findViewById(R.id.bt_bottom);
        progressBar = findViewById(R.id.progressBar);

        initRecycleview();

        btBottom.setOnClickListener(view -> {
            UpLoadService_new();
        });
        ivDis.setOnClickListener(view -> finish());

        // The backgrounds of etTitle and ll must be GradientDrawable in the layout, or these casts
        // throw ClassCastException. Both are filled with the qian_hui colour.
        GradientDrawable drawable1 = (GradientDrawable) etTitle.getBackground();

        drawable1.setColor(getResources().getColor(R.color.qian_hui));
        GradientDrawable drawable = (GradientDrawable) ll.getBackground();

        drawable.setColor(getResources().getColor(R.color.qian_hui));
    }

    private void initRecycleview() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcImag.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data. Tapping an existing picture opens the picker to replace
        // it, and tapping the add cell opens it to append more.
        adapter = new ImageChoseAdapter(this, 3, null, new ImageChoseAdapter.OnItemClickListener() {

            @Override
            public void OnItemClick(int position) {
                curent_position = position;
                // Request code 115 marks a replacement and asks for one picture. 1113 is the
                // permission request code that onRequestPermissionsResult handles.
                GTMatisseUtil.getPhoto(SuAddActivity.this, 1, 1113, 115);

            }

            @Override
            public void OnAddItemClick(int position) {
                // Request code 114 marks an append; onActivityResult adds every returned picture
                // to the strip.
                GTMatisseUtil.getPhoto(SuAddActivity.this, position, 1113, 114);

            }
        });
        rcImag.setAdapter(adapter);


        // Four columns for five types, so "其他" sits alone on a second row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rcType.setLayoutManager(gridLayoutManager);
        List<String> types = new ArrayList<>();
        types.add("程序BUG");
        types.add("内容建议");
        types.add("网络问题");
        types.add("功能建议");
        types.add("其他");
        adapter2 = new TypeChoseAdapter(types, this);
        rcType.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is kept in the adapter and read through getCurentType when the
                // feedback is sent.
                adapter2.setCurrentPosition(position);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without an Intent, changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uriList = new ArrayList<>();
            switch (requestCode) {
                // new pictures appended to the list
                case 114:
                    uriList = Matisse.obtainResult(data);
                    if (uriList!=null && uriList.size()>0) {
                        List<String> list=new ArrayList<>();
                        for (Uri u : uriList) {
                            // Each content Uri is turned into a file path, because the strip and
                            // the later PicInfo uploads both work on path strings.
                            list.add(UriTool.getFilePathByUri(this,u));
                        }
                        adapter.AddDatas(list);
                    }

                    break;

                // picture replacing the one at curent_position
                case 115:
                    uriList = Matisse.obtainResult(data);
                    if (uriList!=null && uriList.size()>0) {
                        // Only the first returned picture is used. It replaces the entry at
                        // curent_position, the index saved when the tap opened the picker.
                        adapter.repeleceData(UriTool.getFilePathByUri(this,uriList.get(0)), curent_position);
                    }
                    break;
            }
        }
    }


    private void UpLoadService() {

        if (Utils.isEmpty(etTitle.getText().toString())) {
            ToastUtils.showShortToast("反馈标题不能为空哦");
            return;
        }
        if (Utils.isEmpty(etContent.getText().toString())) {
            ToastUtils.showShortToast("反馈内容不能为空哦");
            return;
        }


        progressBar.setVisibility(View.VISIBLE);

        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        String imgs = "";
                        StringBuilder stringBuilder = new StringBuilder("");
                        try {
                            for (String uri : adapter.getDatas()) {
                                Bitmap bitmap = ImageUtils.getBitmapFormUri(SuAddActivity.this, Uri.parse(uri));
                                String strByBase64 = ImageUtils.Bitmap2StrByBase64(bitmap);
                                stringBuilder.append(strByBase64).append(",");
                            }
                        } catch (
                                IOException e) {
                            Log.e("zeoy", "图片解析错误");
                        }

                        HttpUtils.getInstance().postAddService(etTitle.getText().toString(), etContent.getText().toString(), adapter2 != null ? adapter2.getCurentType() : imgs,
                                stringBuilder.toString(), new BaseCallback<ResultBean>() {
                                    @Override
                                    public void onRequestBefore() {

                                    }

                                    @Override
                                    public void onFailure(Request request, Exception e) {
                                        new Handler(SuAddActivity.this.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressBar.setVisibility(View.GONE);
                                                ToastUtils.showShortToast("反馈失败" + e.toString());
                                            }
                                        });

                                    }

                                    @Override
                                    public void onSuccess(Response response, ResultBean resultBean) {
                                        if (resultBean.isIssucc()) {
                                            ToastUtils.showShortToast("提交成功,感谢您的反馈,有你我们会做的更好,还请您及时关注您的反馈状态哦");
                                            setResult(RESULT_OK);
                                            finish();
                                        } else {
                                            new Handler(SuAddActivity.this.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    progressBar.setVisibility(View.GONE);
                                                    ToastUtils.showShortToast("反馈失败" + resultBean.getMsg());
                                                }
                                            });

                                        }
                                    }

                                    @Override
                                    public void onError(Response response, int errorCode, Exception e) {
                                        new Handler(SuAddActivity.this.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressBar.setVisibility(View.GONE);
                                                ToastUtils.showShortToast("反馈失败" + e.toString());
                                            }
                                        });

                                    }
                                });

                    }
                }

        ).start();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1113, the picture permission asked for by the picker calls, is handled.
        // Other codes fall through.
        switch (requestCode) {
            case 1113:
                PermissionUtils.onRequestMorePermissionsResult(this, GTMatisseUtil.PICTURE_PERMISSION,
                        new PermissionUtils.PermissionCheckCallBack() {
                            @Override
                            public void onHasPermission() {
                                ToastUtils.showShortToast("授权成功");
                            }
                            @Override
                            public void onUserHasAlreadyTurnedDown(String... permission) {
                                ToastUtils.showShortToast("授予此权限才能添加照片哦,点击确定继续授权。");
                                // The request is repeated with the same code, so the answer comes
                                // back here. This can repeat until the user grants the permission
                                // or chooses not to be asked again.
                                PermissionUtils.requestMorePermissions(SuAddActivity.this, GTMatisseUtil.PICTURE_PERMISSION, 1113);
                            }
                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                                ToastUtils.showShortToast("您已经拒绝授权，无法继续添加照片，点击确定进入设置开启授权");
                                // Once the user has declined and chosen not to be asked again, the
                                // only route left is the app's system settings page.
                                PermissionUtils.toAppSetting(SuAddActivity.this);
                            }

                        });
                break;
        }
    }

    private void UpLoadService_new() {

        // A submit already running (its spinner showing) is not started again.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        String title = etTitle.getText().toString();
        if (Utils.isEmpty(title)) {
            ToastUtils.showShortToast("反馈标题不能为空哦");
            return;
        }

        String content = etContent.getText().toString();
        if (Utils.isEmpty(content)) {
            ToastUtils.showShortToast("反馈内容不能为空哦");
            return;
        }

        // Showing the spinner here also arms the re-entry guard above until a result hides it.
        progressBar.setVisibility(View.VISIBLE);

        // With no pictures, the feedback is sent at once with an empty picture string; otherwise
        // the pictures are uploaded first.
        List<String> datas = adapter.getDatas();
        if (datas.size()>0) {
            // Entries from an earlier attempt are dropped so they are not uploaded again next to
            // the new names.
            mPicInfos.clear();
            for (String url : datas) {
                // The object name is the MD5 of the path and the time plus ".jpg", so equal file
                // names in other folders or on other devices map to other names.
                PicInfo picInfo = new PicInfo(MD5Tools.MD5(url + System.currentTimeMillis()) + ".jpg", url);
                mPicInfos.add(picInfo);
            }

            AliOssBean aliOssParam = Utils.getAliOssParam();
            if (aliOssParam!=null) {
                // The callback submits the feedback if at least one picture uploaded. failList is
                // not read, so pictures that failed are left out of the submitted string.
                AliOssBatchPicUtils.getInstance(this).uploadBatchFile(aliOssParam.getBucketName(), mPicInfos, (sucessList, failList) -> {
                    if (sucessList!=null && sucessList.size()>0) {
                        StringBuilder builder=new StringBuilder("");
                        for (PicInfo p : sucessList) {
                            // Each uploaded object becomes a public URL built from the bucket and
                            // its name, each followed by a comma. For example, if two of three
                            // uploads succeed, the result is "u1,u2," with a trailing comma.
                            builder.append(CommonUtils.getImgUrl(aliOssParam.getBucketName(),p.getName())).append(",");
                        }
                        addSuggestData(title,content,builder.toString());
                    }else {
                        // Every upload failed (or the success list is null), so the spinner is
                        // hidden to allow a retry and nothing is sent.
                        progressBar.setVisibility(View.GONE);
                        ToastUtils.showShortToast("图片上传失败");
                    }

                });
            } else {
                // Without the OSS parameters nothing can be uploaded.
                progressBar.setVisibility(View.GONE);
                ToastUtils.showShortToast("图片上传失败");
            }
        }else {
            addSuggestData(title,content,"");
        }


    }

    /**
     * Sends the validated title and content, the selected type from adapter2, and url, which is
     * either "" or the comma-joined picture URLs, to the feedback endpoint. The spinner is hidden
     * on each failure path so the submit button works again.
     */
    private void addSuggestData(String title,String content,String url) {
            HttpHelper.addFeedback(title, content, adapter2.getCurentType(),url, new BaseCallback<ResultBean>() {
                @Override
                public void onRequestBefore() {

                }

                @Override
                public void onFailure(Request request, Exception e) {
                    // The failure path is posted to the main looper before the spinner and toast
                    // are changed.
                    new Handler(SuAddActivity.this.getMainLooper()).post(() -> {
                        progressBar.setVisibility(View.GONE);
                        ToastUtils.showShortToast("反馈失败" + e.toString());
                    });


                }

                @Override
                public void onSuccess(Response response, ResultBean resultBean) {
                    progressBar.setVisibility(View.GONE);
                    if (resultBean.isIssucc()) {
                        // After a success the spinner is shown again, so the guard in
                        // UpLoadService_new ignores further taps while the activity finishes.
                        progressBar.setVisibility(View.VISIBLE);
                        ToastUtils.showShortToast("提交成功,感谢您的反馈,有你我们会做的更好,还请您及时关注您的反馈状态哦");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // When the server rejects the entry, the spinner stays hidden from the
                        // line above, so the user can edit and submit again.
                        new Handler(SuAddActivity.this.getMainLooper()).post(() ->  ToastUtils.showShortToast("反馈失败" + resultBean.getMsg()));

                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                        // On an error response the spinner is hidden, and the toast with the
                        // exception text is posted to the main looper.
                        progressBar.setVisibility(View.GONE);
                        new Handler(SuAddActivity.this.getMainLooper()).post(() -> ToastUtils.showShortToast("反馈失败" + e.toString()));

                }
            });


    }
}
