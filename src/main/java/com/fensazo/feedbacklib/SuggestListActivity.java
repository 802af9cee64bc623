/*
 * Shows the user's submitted feedback as a paged list fetched through HttpUtils.postGetServices.
 * Pull-to-refresh reloads from page one and replaces the rows, and load-more appends the next
 * page. onCreate tints the status bar, then initView wires the views, adapter and listeners and
 * starts the first refresh. Both the create screen and the detail screen are opened with request
 * code 121, and an OK result from either triggers a full refresh so the list picks up the change.
 */
package com.fensazo.feedbacklib;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.gtdev5.geetolsdk.mylibrary.beans.ListResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.feedbacklib.adapter.SuggestListAdapter;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

public class SuggestListActivity extends AppCompatActivity {


    private ImageView ivDis;
    private TextView tvTitle;
    private ConstraintLayout cl;
    private RecyclerView rc;
    private PullToRefreshLayout prSuList;
    private Button btCreate;
    private ProgressBar progressBar;
    private SuggestListAdapter adapter;
    /**
     * One-based page index; a refresh resets it to 1 and each load-more advances it by one before
     * the request is sent, and back again when that request fails.
     */
    private int curent_page = 1;
    /**
     * Sent with curent_page on every request and never changed, so each page asks for the same
     * count of items.
     */
    private int limt = 20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.su_activity_suggest_list);
        // The status bar is tinted only on API levels above KitKat; older devices keep the theme's
        // default bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bar_color), false);
        }
        initView();

    }

    private void initView() {
        ivDis = findViewById(R.id.iv_dis);
        tvTitle = findViewById(R.id.tv_title);
        cl = findViewById(R.id.cl_);
        rc = findViewById(R.id.rc);
        prSuList = findViewById(R.id.pr_su_list);
        btCreate = findViewById(R.id.bt_bottom);
        progressBar = findViewById(R.id.progressBar);
        // The adapter starts with no rows; the first refresh at the end of initView fills it.
        adapter = new SuggestListAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rc.setLayoutManager(linearLayoutManager);
        rc.setAdapter(adapter);
        ivDis.setOnClickListener(view -> finish());
        // Both gestures go through Updata: refresh passes true to restart at page one, and
        // load-more passes false to request the following page.
        prSuList.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                Updata(true);


            }

            @Override
            public void loadMore() {
                Updata(false);
            }
        });
        btCreate = findViewById(R.id.bt_bottom);
        btCreate.setOnClickListener(view -> {
            startActivityForResult(new Intent(this, SuAddActivity.class), 121);
        });
        // The first load is a refresh, so curent_page is 1 and the response replaces the adapter's
        // empty data.
        Updata(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The lookup sits in a try block because the position may no longer match
                // the data after a reload; a failure shows a toast asking the user to refresh.
                try {
                    // The clicked row's id is handed to the detail screen under the "data" extra.
                    int id = SuggestListActivity.this.adapter.getData().get(position).getId();
                    Intent intent = new Intent(SuggestListActivity.this, SuDetailsActivity.class);
                    intent.putExtra("data", id);
                    startActivityForResult(intent, 121);
                } catch (Exception e) {
                    ToastUtils.showShortToast("当前item无效，请刷新重试");
                }
            }
        });
    }

    /**
     * Picks the page to request, then sends it. The callback captures isReFresh, so each response
     * knows whether to replace or append rows and whether to undo the page step on failure. For
     * example, three successful load-mores after a refresh request pages 2, 3 and 4; if the third
     * fails, curent_page returns to 3 and the next load-more asks for 4 again.
     */
    private void Updata(boolean isReFresh) {
        if (isReFresh) {
            curent_page = 1;
        } else {
            // The page is advanced here and moved back if the request fails, so a failed
            // load-more asks for the same page on the next attempt.
            curent_page += 1;
        }

        HttpUtils.getInstance().postGetServices(curent_page, limt, new BaseCallback<ListResultBean<ServiceItemBean>>() {
            @Override
            public void onRequestBefore() {
                progressBar.setVisibility(View.VISIBLE);
            }

            // Transport failure: the spinner and both pull indicators are cleared, so the layout
            // never stays stuck in its loading state.
            @Override
            public void onFailure(Request request, Exception e) {
                progressBar.setVisibility(View.GONE);
                prSuList.finishRefresh();
                prSuList.finishLoadMore();
                if (!isReFresh) {
                    curent_page -= 1;
                }
            }

            @Override
            public void onSuccess(Response response, ListResultBean<ServiceItemBean> bean) {
                progressBar.setVisibility(View.GONE);
                prSuList.finishRefresh();
                prSuList.finishLoadMore();
                // A refresh always calls replaceData, with an empty list when the response or its
                // items are null, so old rows are cleared even when nothing comes back; the toast
                // tells the user the list is empty.
                if (isReFresh) {
                    if (bean != null && bean.getItems() != null && bean.getItems().size() > 0) {

                    } else {
                        ToastUtils.showShortToast("当前没有反馈");
                    }
                    adapter.replaceData(bean != null && bean.getItems() != null
                            ? bean.getItems() : new ArrayList<ServiceItemBean>());

                } else {
                    // An empty load-more page only shows a toast; curent_page stays advanced, so
                    // the next load-more asks for the page after it.
                    if (bean != null && bean.getItems() != null && bean.getItems().size() > 0) {
                        adapter.addData(bean.getItems());
                    } else {
                        ToastUtils.showShortToast("没有更多数据了");
                    }
                }

            }

            // Server-side errors are handled exactly like transport failures, including the page
            // rollback for load-more.
            @Override
            public void onError(Response response, int code, Exception e) {
                progressBar.setVisibility(View.GONE);
                prSuList.finishRefresh();
                prSuList.finishLoadMore();
                if (!isReFresh) {
                    curent_page -= 1;
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes, or cancelled results, leave the list as it is.
        if (requestCode == 121 && resultCode == RESULT_OK) {
            Updata(true);
        }
    }
}
