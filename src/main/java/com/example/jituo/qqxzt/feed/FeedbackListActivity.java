/*
 * Shows the user's feedback entries as a paged list and keeps it in step with the server. initView
 * wires the views, the adapter and the pull-to-refresh listener, then calls initData for the first
 * load. Refresh and load-more both go through getData, which sets mCurrentPage and asks HttpHelper
 * for 20 items. Its callbacks hide the progress bar, end both refresh states, and replace or
 * append the adapter data. Returning with RESULT_OK from the detail or add screen reloads from
 * page one.
 */
package com.example.jituo.qqxzt.feed;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.example.jituo.qqxzt.R;
import com.example.jituo.qqxzt.base.BaseActivity;
import com.fensazo.feedbacklib.SuAddActivity;
import com.fensazo.feedbacklib.SuDetailsActivity;
import com.fensazo.feedbacklib.utils.HttpHelper;
import com.gtdev5.geetolsdk.mylibrary.beans.ListResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

public class FeedbackListActivity extends BaseActivity {

    PullToRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    LinearLayout mEmptyLayout;
    ProgressBar mProgressBar;

    /**
     * Page of the last request. getData moves it before the request is sent, and a failed load-more
     * moves it back, so the next load-more asks for the same page again.
     */
    private int mCurrentPage = 1;

    private FeedbackListAdapter mAdapter;

    @Override
    protected int getContentId() {
        return R.layout.feed_list;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.pullToRefresh);
        mRecyclerView = findViewById(R.id.recyclerView);
        mEmptyLayout = findViewById(R.id.ll_empty);
        mProgressBar = findViewById(R.id.progressBar);

        // Starts with no data; the first getData call fills it through replaceData.
        mAdapter = new FeedbackListAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        // Pulling down resets to page 1 and replaces the list; pulling up asks for the next page
        // and appends to it.
        mRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                getData(true);
            }

            @Override
            public void loadMore() {
                getData(false);
            }
        });
        //===== 返回======
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Opens the detail screen for the tapped entry's id under request code 121, the same code
        // the add screen uses, so onActivityResult reloads after either screen. A failed lookup,
        // such as a position no longer in the data, shows a toast asking the user to refresh
        // instead of throwing.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                int id = mAdapter.getData().get(position).getId();

                Intent intent = new Intent(this, SuDetailsActivity.class);
                intent.putExtra("data", id);
                startActivityForResult(intent, 121);
            } catch (Exception e) {
                ToastUtils.showShortToast("当前item无效，请刷新重试");

            }

        });
        // Runs the first load once the views and listeners are set up.
        initData();
    }

    @Override
    protected void bindListener() {
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(FeedbackListActivity.this, SuAddActivity.class), 121);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    protected void initData() {
        getData(true);
    }

    /**
     * Example: after a refresh the page is 1. A load-more sets it to 2 before sending, and if that
     * request fails or errors it drops back to 1.
     */
    private void getData(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage = mCurrentPage + 1;
        }
        HttpHelper.getFeedbackList(mCurrentPage, 20, new BaseCallback<ListResultBean<ServiceItemBean>>() {
            @Override
            public void onRequestBefore() {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                mProgressBar.setVisibility(View.GONE);
                // Both states are ended because the callback does not know which gesture started
                // the request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (!isRefresh) {
                    mCurrentPage = mCurrentPage - 1;
                }

            }

            @Override
            public void onSuccess(Response response, ListResultBean<ServiceItemBean> listBean) {
                mProgressBar.setVisibility(View.GONE);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // On refresh, an empty or null result clears the adapter and shows the empty view.
                if (isRefresh) {
                    if (listBean != null && listBean.getItems() != null && listBean.getItems().size() > 0) {
                        mAdapter.replaceData(listBean.getItems());
                        mEmptyLayout.setVisibility(View.GONE);
                    } else {
                        mAdapter.replaceData(new ArrayList<ServiceItemBean>());
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (listBean != null && listBean.getItems() != null && listBean.getItems().size() > 0) {
                        mAdapter.addData(listBean.getItems());
                        mEmptyLayout.setVisibility(View.GONE);
                    } else {
                        // The page stays advanced here, so a later load-more asks for the page
                        // after it. The empty view stays hidden because the earlier items remain.
                        ToastUtils.showShortToast("没有更多数据了");
                        mEmptyLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mProgressBar.setVisibility(View.GONE);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (!isRefresh) {
                    mCurrentPage = mCurrentPage - 1;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from either launched screen triggers a reload; any other result
        // leaves the list as it is.
        if (requestCode == 121 && resultCode == RESULT_OK) {
            getData(true);
        }
    }

}
