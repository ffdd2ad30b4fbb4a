/*
 * Shows one feedback ticket fetched by id, with its title, description, image grid, creation time
 * and reply list, and lets the user reply to or close it. The id comes from the intent extra
 * "data"; -1 means none, and then nothing is requested. getFeedData runs at start and again when
 * FeedReplyActivity returns RESULT_OK for request 121. endService closes the ticket on the server
 * and finishes with RESULT_OK. The view fields are assigned by FeedDetailActivity_ViewBinding,
 * which also routes clicks to onClick.
 */
package com.gtdev5.app_lock.feedback.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.base.BaseActivity;
import com.gtdev5.app_lock.feedback.adapter.FeedImgShowAdapter;
import com.gtdev5.app_lock.feedback.adapter.FeedReplyAdapter;
import com.gtdev5.app_lock.feedback.tool.HttpHelper;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceDetailBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.util.Collections;

import okhttp3.Request;
import okhttp3.Response;

public class FeedDetailActivity extends BaseActivity {


    /**
     * These fields are filled by FeedDetailActivity_ViewBinding through direct assignment, so they
     * cannot be private.
     */
    NestedScrollView mScrollView;
    TextView mTitleText;
    TextView mContentText;
    RecyclerView mPicRecyclerView;
    TextView mTimeText;
    RecyclerView mReplyRecyclerView;
    ProgressBar mProgressBar;

    private FeedImgShowAdapter mImageShowAdapter;
    private FeedReplyAdapter mReplyAdapter;
    /**
     * Holds the ticket id from the intent, or -1 when the extra is absent; initDatas skips loading
     * for -1.
     */
    private int mServiceId;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#69a5ff"), false);
        mServiceId = getIntent().getIntExtra("data", -1);
        mImageShowAdapter = new FeedImgShowAdapter(null);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mPicRecyclerView.setLayoutManager(manager);
        mPicRecyclerView.setAdapter(mImageShowAdapter);
        // Both lists turn off their own nested scrolling so that the outer NestedScrollView
        // scrolls the whole page as one.
        mPicRecyclerView.setNestedScrollingEnabled(false);
        mReplyRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mReplyRecyclerView.setLayoutManager(layoutManager);
        mReplyAdapter = new FeedReplyAdapter(null);
        mReplyRecyclerView.setAdapter(mReplyAdapter);

        // Tapping an image opens FeedImgShowActivity with the tapped position and the adapter's
        // whole image list, serialized to JSON by Gson.
        mImageShowAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, FeedImgShowActivity.class);
            intent.putExtra("pos", position);
            intent.putExtra("datas", new Gson().toJson(mImageShowAdapter.getData()));
            startActivity(intent);
        });
    }

    @Override
    protected void initDatas() {
        if (mServiceId != -1) {
            getFeedData();
        }
    }

    private void getFeedData() {
        // The progress bar is shown before the request and hidden in each of the success, failure
        // and error callbacks.
        HttpHelper.getFeedbackDetail(mServiceId, new BaseCallback<DataResultBean<ServiceDetailBean>>() {
            @Override
            public void onRequestBefore() {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Response response, DataResultBean<ServiceDetailBean> bean) {
                mProgressBar.setVisibility(View.GONE);
                // A null bean or one with issucc false leaves the screen unchanged with no
                // message; only missing data on a successful reply shows a toast.
                if (bean != null && bean.getIssucc()) {
                    if (bean.getData() == null) {
                        ToastUtils.showShortToast("数据无效");
                        return;
                    }
                    mTimeText.setText("创建于" + bean.getData().getAddtime());
                    // Status 99 hides the reply and close buttons, statuses 0 to 2 show them, and
                    // any other value leaves their visibility as it was.
                    switch (bean.getData().getStatus()) {
                        case 99:
                            findViewById(R.id.tv_submit).setVisibility(View.GONE);
                            findViewById(R.id.tv_close).setVisibility(View.GONE);
                            break;
                        case 0:
                        case 1:
                        case 2:
                            findViewById(R.id.tv_submit).setVisibility(View.VISIBLE);
                            findViewById(R.id.tv_close).setVisibility(View.VISIBLE);
                            break;
                    }
                    mTitleText.setText(bean.getData().getTitle());
                    mContentText.setText(bean.getData().getDescribe());
                    mImageShowAdapter.replaceData(bean.getData().getImg());
                    // Reverses the reply list in place before handing it to the adapter, so
                    // replies appear in the opposite order to the server's list.
                    Collections.reverse(bean.getData().getReply());
                    mReplyAdapter.replaceData(bean.getData().getReply());
                    // Posted so that the scroll to the bottom runs after the new content is laid
                    // out.
                    mScrollView.post(() -> mScrollView.fullScroll(View.FOCUS_DOWN));
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initAction() {

    }

    private void endService() {
        // Only a successful response with issucc true ends the screen; failure and error only hide
        // the progress bar.
        HttpHelper.endFeedback(mServiceId, new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                mProgressBar.setVisibility(View.GONE);
                if (bean != null && bean.isIssucc()) {
                    ToastUtils.showShortToast("服务已结束");
                    // RESULT_OK tells a caller that started this screen for a result that the
                    // ticket was closed.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles clicks on iv_back, tv_close and tv_submit, as wired by
     * FeedDetailActivity_ViewBinding.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_close:
                endService();
                break;
            case R.id.tv_submit:
                Intent intent = new Intent(this, FeedReplyActivity.class);
                intent.putExtra("data", mServiceId);
                // onActivityResult checks request code 121 to reload after a reply.
                startActivityForResult(intent, 121);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 121 with RESULT_OK refetches the ticket; any other result, a cancel
        // included, leaves the shown data as it is.
        if (requestCode == 121 && resultCode == RESULT_OK) {
            getFeedData();
        }
    }

    @Override
    protected int getLayouId() {
        // Supplies the layout whose ids, such as scrollView and tv_title,
        // FeedDetailActivity_ViewBinding looks up.
        return R.layout.feed_detail;
    }
}
