/*
 * Shows the user's feedback tickets. initViews sets up a RecyclerView with an empty
 * FeedListAdapter, and initDatas loads the list through HttpHelper.getFeedbackList, with a
 * progress bar shown while the request runs. Tapping a ticket opens FeedDetailActivity with that
 * ticket's id, and the add button opens FeedbackAddActivity. Both screens are started for a
 * result, and when either returns RESULT_OK the list is fetched again.
 */
package com.gtdev5.app_lock.feedback.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.githang.statusbar.StatusBarCompat;
import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.base.BaseActivity;
import com.gtdev5.app_lock.feedback.adapter.FeedListAdapter;
import com.gtdev5.app_lock.feedback.tool.HttpHelper;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceDetailBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的反馈：工单列表，点开看详情，右上角添加
 */
public class FeedbackListActivity extends BaseActivity {

    /**
     * Request codes for the add and detail screens. onActivityResult checks only the result code,
     * so a result from either screen triggers a reload.
     */
    private static final int REQUEST_ADD = 111;
    private static final int REQUEST_DETAIL = 112;

    private FeedListAdapter mAdapter;
    private View mProgressBar;
    private View mEmptyText;

    @Override
    protected int getLayouId() {
        return R.layout.feed_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#69a5ff"), false);
        mProgressBar = findViewById(R.id.progressBar);
        mEmptyText = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; replaceData fills it once the list request succeeds.
        mAdapter = new FeedListAdapter(null);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initDatas() {
        getListData();
    }

    @Override
    protected void initAction() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_add).setOnClickListener(v ->
                startActivityForResult(new Intent(this, FeedbackAddActivity.class), REQUEST_ADD));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, FeedDetailActivity.class);
            // Only the ticket id is passed, under the key "data".
            intent.putExtra("data", mAdapter.getData().get(position).getId());
            startActivityForResult(intent, REQUEST_DETAIL);
        });
    }

    private void getListData() {
        HttpHelper.getFeedbackList(new BaseCallback<DataResultBean<List<ServiceDetailBean>>>() {
            @Override
            public void onRequestBefore() {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The failure, success and error callbacks each hide the progress bar, so it does
                // not stay up after the request ends.
                mProgressBar.setVisibility(View.GONE);
                ToastUtils.showShortToast("网络错误，请稍后再试");
            }

            @Override
            public void onSuccess(Response response, DataResultBean<List<ServiceDetailBean>> bean) {
                mProgressBar.setVisibility(View.GONE);
                // A reply with issucc false shows the server's message and leaves the current list
                // unchanged. A null bean only hides the progress bar.
                if (bean != null && bean.getIssucc()) {
                    mAdapter.replaceData(bean.getData());
                    // The empty hint is checked after replaceData, so an empty result shows it and
                    // a later non-empty result hides it again.
                    mEmptyText.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                } else if (bean != null) {
                    ToastUtils.showShortToast(bean.getMsg());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mProgressBar.setVisibility(View.GONE);
                ToastUtils.showShortToast("网络错误，请稍后再试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 添加了反馈或结束了工单后刷新
        if (resultCode == RESULT_OK) {
            getListData();
        }
    }
}
