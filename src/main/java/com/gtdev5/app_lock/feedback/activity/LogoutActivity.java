/*
 * Account cancel screen. It shows the stored phone number with a warning. The cancel button posts
 * that number as "username" to the server through HttpUtilsNew. On success it sets the "user_name"
 * flag in SpUtils to false, shows a toast and closes the screen. A refusal shows the server's
 * message, and a network failure or error shows a generic toast. The progress bar shows from just
 * before the request until any of these outcomes.
 */
package com.gtdev5.app_lock.feedback.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.base.BaseActivity;
import com.gtdev5.app_lock.util.HttpUtilsNew;
import com.gtdev5.app_lock.util.SpUtils;
import com.gtdev5.app_lock.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 注销账号：确认后服务器删除当前账号，本地退出登录
 */
public class LogoutActivity extends BaseActivity {

    private View mProgressBar;

    @Override
    protected int getLayouId() {
        return R.layout.activity_logout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#69a5ff"), false);
        mProgressBar = findViewById(R.id.progressBar);
        ((TextView) findViewById(R.id.tv_account)).setText("当前账号：" + SpUtils.getInstance().getString("phone_number")
                + "\n注销后账号将从服务器删除，无法再登录，也无法恢复。");
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initAction() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_logout).setOnClickListener(v -> cancelAccount());
    }

    private void cancelAccount() {
        Map<String, String> params = new HashMap<>();
        // The account comes from the same "phone_number" key the header text shows, so the account
        // cancelled is the one the user saw.
        params.put("username", SpUtils.getInstance().getString("phone_number"));
        HttpUtilsNew.getInstance().post("http://api.example/client/user/cancel.do", params, new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                mProgressBar.setVisibility(View.GONE);
                ToastUtils.showShortToast("网络错误，请稍后再试");
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                mProgressBar.setVisibility(View.GONE);
                if (bean != null && bean.isIssucc()) {
                    // Only the "user_name" flag is changed here; the stored phone number stays in
                    // SpUtils.
                    SpUtils.getInstance().putBoolean("user_name", false);
                    ToastUtils.showShortToast("注销成功");
                    // The screen closes only on success. After a refusal or a network error it
                    // stays open, so the user can tap again.
                    finish();
                } else if (bean != null) {
                    ToastUtils.showShortToast(bean.getMsg());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mProgressBar.setVisibility(View.GONE);
                ToastUtils.showShortToast("网络错误，请稍后再试");
            }
        }, this);
    }
}
