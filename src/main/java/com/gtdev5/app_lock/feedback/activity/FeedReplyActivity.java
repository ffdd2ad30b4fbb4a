/*
 * Lets the user write a reply to an existing item, optionally with pictures, and send it to the
 * server. initViews reads the target id from the launching intent and sets up a three-column
 * picture grid whose callbacks open the image picker. onActivityResult puts the picked images into
 * that grid's adapter. On submit, onClick checks the text, uploads any pictures in one batch,
 * joins their image URLs and passes them with the text to addReply, which posts the reply and
 * finishes with RESULT_OK on success. mCurrentPosition carries the tapped grid slot from the click
 * to the matching picker result.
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

import com.githang.statusbar.StatusBarCompat;
import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.base.BaseActivity;
import com.gtdev5.app_lock.feedback.adapter.FeedImgAddAdapter;
import com.gtdev5.app_lock.feedback.tool.AliOssBatchPicUtils;
import com.gtdev5.app_lock.feedback.tool.CommonUtils;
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
 * 回复Activity
 */
public class FeedReplyActivity extends BaseActivity {

    EditText mContentEdit;
    RecyclerView mPicRecyclerView;
    ProgressBar mProgressBar;

    /**
     * Id of the item being replied to, read in initViews from the "data" extra. It stays -1 when
     * the caller supplies no such extra, and addReply sends it as is.
     */
    private int mServiceId;
    /**
     * Set in OnItemClick just before the single-image picker opens, and read back in
     * onActivityResult under request 115 to choose which picture to replace.
     */
    private int mCurrentPosition;//当前选中的图片列表位置
    /**
     * Upload jobs rebuilt from the adapter's paths on each submit; each pairs a storage name with
     * its local path.
     */
    private List<PicInfo> mPicInfos = new ArrayList<>();
    private FeedImgAddAdapter mImageAddAdapter;

    @Override
    protected int getLayouId() {
        return R.layout.feed_reply;
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#69a5ff"), false);

        mServiceId = getIntent().getIntExtra("data", -1);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mPicRecyclerView.setLayoutManager(layoutManager);
        // The item callback remembers the tapped slot and opens the picker for one image under
        // request 115. The add callback passes the adapter's number under request 114. Both share
        // 1113, the code onRequestPermissionsResult checks.
        mImageAddAdapter = new FeedImgAddAdapter(this, 3, null, new FeedImgAddAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                mCurrentPosition = position;
                MatisseUtil.GetPhoto(FeedReplyActivity.this, 1, 1113, 115);
            }

            @Override
            public void OnAddItemClick(int number) {
                MatisseUtil.GetPhoto(FeedReplyActivity.this, number, 1113, 114);
            }
        });
        mPicRecyclerView.setAdapter(mImageAddAdapter);
    }

    @Override
    protected void initDatas() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.tv_submit:
                String content = mContentEdit.getText().toString();
                if (Utils.isEmpty(content)) {
                    ToastUtils.showShortToast("回复内容不能为空哦");
                    return;
                }

                // Shown before any upload or request; every branch that ends the submit, including
                // each addReply callback, hides it again.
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
                    // Upload parameters come from stored settings. When none are available, the
                    // submit stops with a failure toast instead of sending the text alone.
                    final AliOssBean data = Utils.getAliOssParam();
                    if (data != null) {
                        AliOssBatchPicUtils.getInstance(FeedReplyActivity.this)
                                .uploadBatchFile(data.getBucketName(), mPicInfos, (success, fail) -> {
                                    // Only uploaded pictures are linked: if at least one succeeded
                                    // the reply is sent and the failed ones are left out. With two
                                    // successes, pics is built as url1 then a comma, then url2
                                    // then a comma.
                                    if (success != null && success.size() > 0) {
                                        StringBuilder sb = new StringBuilder("");
                                        for (PicInfo info : success) {
                                            sb.append(CommonUtils.getImgUrl(data.getBucketName(), info.getName()));
                                            sb.append(",");
                                        }
                                        String pics = sb.toString();
                                        addReply(content, pics);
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
                    addReply(content, "");
                }
                break;
        }
    }

    /**
     * 添加回复内容
     *
     * @param content
     * @param pic
     */
    private void addReply(String content, String pic) {
        // Posts the reply for mServiceId. A successful result closes the screen with RESULT_OK,
        // while a server rejection or an error keeps the screen and the typed text for another
        // try.
        HttpHelper.addReply(mServiceId, content, pic, new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The progress bar and toast are updated inside a Handler post on the main looper.
                Handler handler = new Handler(getMainLooper());
                handler.post(() -> {
                    mProgressBar.setVisibility(View.GONE);
                    ToastUtils.showShortToast("回复失败" + e.toString());
                });
            }

            @Override
            public void onSuccess(Response response, final ResultBean resultBean) {
                mProgressBar.setVisibility(View.GONE);
                // isIssucc separates a server-side rejection from a failed request; the server's
                // message is appended to the toast.
                if (resultBean.isIssucc()) {
                    ToastUtils.showShortToast("回复成功！");
                    FeedReplyActivity.this.setResult(RESULT_OK);
                    finish();
                } else {
                    Handler handler = new Handler(getMainLooper());
                    handler.post(() -> ToastUtils.showShortToast("回复失败" + resultBean.getMsg()));
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mProgressBar.setVisibility(View.GONE);
                Handler handler = new Handler(getMainLooper());
                handler.post(() -> ToastUtils.showShortToast("回复失败" + e.toString()));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data leaves the grid unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 114:
                    // Request 114 turns every picked URI into a file path and appends them all to
                    // the adapter in one call.
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    if (mSelected != null && mSelected.size() > 0) {
                        List<String> filePaths = new ArrayList<>();
                        for (Uri uri : mSelected) {
                            String path = UriTool.getFilePathByUri(FeedReplyActivity.this, uri);
                            filePaths.add(path);
                        }
                        mImageAddAdapter.AddDatas(filePaths);
                    }
                    break;

                case 115:
                    List<Uri> selected = Matisse.obtainResult(data);
                    if (selected != null && selected.size() > 0) {
                        // Request 115 uses only the first pick and swaps it into the slot saved in
                        // mCurrentPosition.
                        String path = UriTool.getFilePathByUri(FeedReplyActivity.this, selected.get(0));
                        mImageAddAdapter.repeleceData(path, mCurrentPosition);
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1113 is the permission code both picker calls pass. A grant only shows a toast; nothing
        // here reopens the picker.
        if (requestCode == 1113) {
            PermissionUtils.onRequestMorePermissionsResult(this, MatisseUtil.PICTURE_PERMISSION, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    ToastUtils.showShortToast("授权成功");
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    ToastUtils.showShortToast("授予此权限才能添加照片哦,点击确定继续授权。");
                    // Denied once: asks again with the same code, so this method runs again with
                    // the new answer.
                    PermissionUtils.requestMorePermissions(FeedReplyActivity.this, MatisseUtil.PICTURE_PERMISSION, 1113);
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    ToastUtils.showShortToast("您已经拒绝授权，无法继续添加照片，点击确定进入设置开启授权");
                    // Denied with "don't ask again": opens the app's system settings page instead.
                    PermissionUtils.toAppSetting(FeedReplyActivity.this);
                }
            });

        }
    }
}
