/*
 * Lets the user file new feedback: pick one type from a three-column list, enter a title and
 * content, optionally attach pictures, and send it all to the server. initDatas fills mTypeList
 * with five types with the first checked, and the type adapter's click handler keeps exactly one
 * checked. Picked pictures go through onActivityResult into the picture adapter, with
 * mCurrentPosition marking which slot to replace. On submit, onClick checks the inputs,
 * batch-uploads any pictures, joins their URLs and passes them to addSuggestData. That method
 * sends the feedback with the checked type and finishes with RESULT_OK on success.
 */
package com.gtdev5.app_lock.feedback.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.base.BaseActivity;
import com.gtdev5.app_lock.feedback.adapter.FeedImgAddAdapter;
import com.gtdev5.app_lock.feedback.adapter.FeedTypeAdapter;
import com.gtdev5.app_lock.feedback.tool.AliOssBatchPicUtils;
import com.gtdev5.app_lock.feedback.tool.CommonUtils;
import com.gtdev5.app_lock.feedback.tool.FeedType;
import com.gtdev5.app_lock.feedback.tool.HttpHelper;
import com.gtdev5.app_lock.feedback.tool.MatisseUtil;
import com.gtdev5.app_lock.feedback.tool.PicInfo;
import com.gtdev5.app_lock.feedback.tool.UriTool;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加页面
 */
public class FeedbackAddActivity extends BaseActivity {

    EditText mTitleEdit;
    EditText mContentEdit;
    RecyclerView mBugRecyclerView;
    RecyclerView mPicRecyclerView;
    ProgressBar mProgressBar;

    private int mCurrentPosition;//当前选中的图片列表位置
    private FeedImgAddAdapter mImageAddAdapter;
    private FeedTypeAdapter mTypeAdapter;
    /**
     * Holds the type choice: the click handler sets the checked flags here and getSelectType reads
     * them.
     */
    private List<FeedType> mTypeList = new ArrayList<>();
    /**
     * Upload jobs rebuilt from the picture adapter's paths on each submit, each pairing a storage
     * name with a local path.
     */
    private List<PicInfo> mPicInfos = new ArrayList<>();

    @Override
    protected int getLayouId() {
        return R.layout.feed_add;
    }

    @Override
    protected void initAction() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#69a5ff"), false);
        //类型
        GridLayoutManager bugLayoutManager = new GridLayoutManager(this, 3);
        mBugRecyclerView.setLayoutManager(bugLayoutManager);
        // Created without data. initDatas later fills it through mTypeAdapter, so it depends on
        // initViews having run first.
        mTypeAdapter = new FeedTypeAdapter(null);
        mBugRecyclerView.setAdapter(mTypeAdapter);

        //图片
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mPicRecyclerView.setLayoutManager(layoutManager);
        // The item callback saves the tapped slot and picks one image under request 115; the add
        // callback passes the adapter's number under request 114. Both use permission code 1113.
        mImageAddAdapter = new FeedImgAddAdapter(this, 3, null, new FeedImgAddAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                mCurrentPosition = position;
                MatisseUtil.GetPhoto(FeedbackAddActivity.this, 1, 1113, 115);
            }

            @Override
            public void OnAddItemClick(int number) {
                MatisseUtil.GetPhoto(FeedbackAddActivity.this, number, 1113, 114);
            }
        });
        mPicRecyclerView.setAdapter(mImageAddAdapter);

        // Single choice: the tapped row becomes checked and every other row unchecked. For
        // example, tapping position 2 of the five leaves only the third type checked. A full
        // refresh then redraws all rows.
        mTypeAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            for (int i = 0; i < mTypeList.size(); i++) {
                //选择
                if (i == position) {
                    mTypeList.get(i).setChecked(true);
                } else {
                    //取消
                    mTypeList.get(i).setChecked(false);
                }
            }
            mTypeAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initDatas() {
        // The first type starts checked, so a submit without any tap still sends a type.
        mTypeList.add(new FeedType("程序BUG", true));
        mTypeList.add(new FeedType("内容建议", false));
        mTypeList.add(new FeedType("网络问题", false));
        mTypeList.add(new FeedType("功能建议", false));
        mTypeList.add(new FeedType("其他问题", false));
        mTypeAdapter.replaceData(mTypeList);
        mTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 获取当前选择的类型
     *
     * @return
     */
    private FeedType getSelectType() {
        // Returns the first checked type. The fallback to index 0 covers a list with nothing
        // checked and relies on initDatas having filled the list.
        for (FeedType feedType : mTypeList) {
            if (feedType.isChecked()) {
                return feedType;
            }
        }
        return mTypeList.get(0);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.tv_submit:
                String title = mTitleEdit.getText().toString();
                String content = mContentEdit.getText().toString();
                // The title is required only while its field is on screen; with the field hidden,
                // an empty title is accepted.
                if (mTitleEdit.isShown() && Utils.isEmpty(title)) {
                    ToastUtils.showShortToast("反馈标题不能为空哦");
                    return;
                }
                if (Utils.isEmpty(content)) {
                    ToastUtils.showShortToast("反馈内容不能为空哦");
                    return;
                }

                // Shown before any upload or request; every branch that ends the submit hides it
                // again, including each addSuggestData callback.
                mProgressBar.setVisibility(View.VISIBLE);
                List<String> datas = mImageAddAdapter.getDatas();
                if (datas.size() > 0) {
                    //需要上传图片
                    // Cleared first so a repeated submit does not upload the previous selection
                    // twice.
                    mPicInfos.clear();
                    for (String path : datas) {
                        // The upload name comes from the whole path, so equal names from
                        // different folders differ. The extension is always .jpg.
                        String name = MD5Tools.MD5(new File(path).getAbsolutePath()) + ".jpg";
                        PicInfo info = new PicInfo(name, path);
                        mPicInfos.add(info);
                    }
                    // Without stored upload parameters the submit stops with a failure toast
                    // instead of sending the feedback without pictures.
                    final AliOssBean data = Utils.getAliOssParam();
                    if (data != null) {
                        AliOssBatchPicUtils.getInstance(FeedbackAddActivity.this)
                                .uploadBatchFile(data.getBucketName(), mPicInfos, (success, fail) -> {
                                    // If at least one picture uploaded, the feedback is sent with
                                    // only the uploaded ones. For two successes, pics is url1, a
                                    // comma, url2, a comma.
                                    if (success != null && success.size() > 0) {
                                        StringBuilder sb = new StringBuilder("");
                                        for (PicInfo info : success) {
                                            sb.append(CommonUtils.getImgUrl(data.getBucketName(), info.getName()));
                                            sb.append(",");
                                        }
                                        String pics = sb.toString();
                                        addSuggestData(title, content, pics);
                                    } else {
                                        mProgressBar.setVisibility(View.GONE);
                                        ToastUtils.showShortToast("图片上传失败");
                                    }
                                });
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                        ToastUtils.showShortToast("图片上传失败");
                    }

                } else {
                    //没有图片
                    addSuggestData(title, content, "");
                }
                break;
        }
    }

    /**
     * 反馈类型和内容
     *
     * @param title
     * @param content
     * @param pic
     */
    private void addSuggestData(String title, String content, String pic) {
        // The type is read when the request is built, which is after any picture upload has
        // completed.
        HttpHelper.addFeedback(title, content, getSelectType().getType(), pic, new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                Handler handler = new Handler(getMainLooper());
                handler.post(() -> {
                    mProgressBar.setVisibility(View.GONE);
                    ToastUtils.showShortToast("反馈失败" + e.toString());
                });
            }

            @Override
            public void onSuccess(Response response, final ResultBean resultBean) {
                mProgressBar.setVisibility(View.GONE);
                // isIssucc separates a server rejection, whose message is shown, from a failed
                // request; only success sets RESULT_OK and closes.
                if (resultBean.isIssucc()) {
                    ToastUtils.showShortToast("反馈成功");
                    FeedbackAddActivity.this.setResult(RESULT_OK);
                    finish();
                } else {
                    Handler handler = new Handler(getMainLooper());
                    handler.post(() -> ToastUtils.showShortToast("反馈失败" + resultBean.getMsg()));
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mProgressBar.setVisibility(View.GONE);
                Handler handler = new Handler(getMainLooper());
                handler.post(() -> ToastUtils.showShortToast("反馈失败" + e.toString()));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data leaves the picture grid unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 114:
                    // Request 114 converts every picked URI to a file path and appends them all at
                    // once.
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    if (mSelected != null && mSelected.size() > 0) {
                        List<String> filePaths = new ArrayList<>();
                        for (Uri uri : mSelected) {
                            String path = UriTool.getFilePathByUri(FeedbackAddActivity.this, uri);
                            filePaths.add(path);
                        }
                        mImageAddAdapter.AddDatas(filePaths);
                    }
                    break;

                case 115:
                    // Request 115 uses only the first pick and replaces the slot saved in
                    // mCurrentPosition.
                    List<Uri> selected = Matisse.obtainResult(data);
                    if (selected != null && selected.size() > 0) {
                        String path = UriTool.getFilePathByUri(FeedbackAddActivity.this, selected.get(0));
                        mImageAddAdapter.repeleceData(path, mCurrentPosition);
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant only shows a toast; the user must tap again to open the picker.
        if (requestCode == 1113) {
            PermissionUtils.onRequestMorePermissionsResult(this, MatisseUtil.PICTURE_PERMISSION, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    ToastUtils.showShortToast("授权成功");
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    ToastUtils.showShortToast("授予此权限才能添加照片哦,点击确定继续授权。");
                    // Denied once: asks again with 1113, so this method handles the next answer
                    // too.
                    PermissionUtils.requestMorePermissions(FeedbackAddActivity.this, MatisseUtil.PICTURE_PERMISSION, 1113);
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    ToastUtils.showShortToast("您已经拒绝授权，无法继续添加照片，点击确定进入设置开启授权");
                    // Denied with "don't ask again": opens the app's system settings page.
                    PermissionUtils.toAppSetting(FeedbackAddActivity.this);
                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
