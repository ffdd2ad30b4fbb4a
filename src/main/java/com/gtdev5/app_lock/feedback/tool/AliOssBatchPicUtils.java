/*
 * Uploads a batch of images, starting one request per PicInfo at once. Each result is added to a
 * success or fail list that all callbacks of that batch share. When the two lists together reach
 * the batch size, the listener gets both, with success reordered to input order. An empty batch
 * reports two empty lists right away.
 */
package com.gtdev5.app_lock.feedback.tool;

import android.content.Context;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 批量上传图片，全部结束后在主线程回调成功和失败的列表
 */
public class AliOssBatchPicUtils {

    public interface OnBatchUploadListener {
        void onComplete(List<PicInfo> success, List<PicInfo> fail);
    }

    private static AliOssBatchPicUtils mInstance;

    /**
     * Creates the single instance on first use; the synchronized method keeps two threads from
     * both creating one.
     */
    public static synchronized AliOssBatchPicUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AliOssBatchPicUtils();
        }
        return mInstance;
    }

    public void uploadBatchFile(String bucket, List<PicInfo> infos, OnBatchUploadListener listener) {
        // Copied so that later changes to the caller's list cannot change the count that decides
        // when the batch is complete.
        List<PicInfo> all = new ArrayList<>(infos);
        List<PicInfo> success = new ArrayList<>();
        List<PicInfo> fail = new ArrayList<>();
        if (all.isEmpty()) {
            listener.onComplete(success, fail);
            return;
        }
        for (PicInfo info : all) {
            // The target address is built by CommonUtils.getImgUrl from the bucket and the
            // picture's upload name. The file itself is read from the picture's local path.
            HttpUtils.getInstance().upload(CommonUtils.getImgUrl(bucket, info.getName()), new File(info.getPath()), new BaseCallback<ResultBean>() {
                @Override
                public void onRequestBefore() {
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    done(false);
                }

                @Override
                public void onSuccess(Response response, ResultBean resultBean) {
                    // A response counts as a success only when it parsed into a bean whose issucc
                    // is true.
                    done(resultBean != null && resultBean.isIssucc());
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                    done(false);
                }

                // 回调都在主线程；最后一张结束时按原来的顺序回调
                private void done(boolean ok) {
                    (ok ? success : fail).add(info);
                    // The check runs after every result, so the listener is called when the last
                    // one arrives. For example, with 3 images it is called after 2 successes and 1
                    // failure.
                    if (success.size() + fail.size() == all.size()) {
                        // indexOf compares with equals, which for PicInfo is reference identity,
                        // against the copied list. So if the third upload finishes first, it still
                        // ends up after the first two. The fail list keeps the order in which
                        // results arrived.
                        Collections.sort(success, (a, b) -> all.indexOf(a) - all.indexOf(b));
                        listener.onComplete(success, fail);
                    }
                }
            });
        }
    }
}
