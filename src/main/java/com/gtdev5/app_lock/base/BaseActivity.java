/*
 * Base activity for screens. onCreate sets the layout from getLayouId, binds views with
 * ButterKnife, then calls initViews, initDatas and initAction in that order, so each hook can rely
 * on bound views and on the steps before it. It also has helpers to start an activity, open a URL,
 * ask for the overlay permission and pay for a package.
 */
package com.gtdev5.app_lock.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gtdev5.app_lock.util.ToastUtils;

import pay.PayClient;

/**
 * 界面基类：设置布局、绑定控件，再依次初始化控件、数据和事件
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    protected abstract int getLayouId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initDatas();

    protected abstract void initAction();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so subclasses and their adapters can use mContext from
        // initViews onward.
        mContext = this;
        setContentView(getLayouId());
        // Binding has to follow setContentView, because ButterKnife looks up views in the layout
        // that was just set.
        ButterKnife.bind(this);
        initViews(savedInstanceState);
        initDatas();
        initAction();
    }

    public void openActivity(Class<?> pClass) {
        startActivity(new Intent(this, pClass));
    }

    /**
     * 用手机浏览器打开链接
     */
    public void openActionView(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 没有悬浮窗权限时打开设置页，结果在 1212 返回
     */
    public void requestDrawOverLays() {
        // Before Android M, or when overlays are already allowed, nothing is started, so no result
        // with code 1212 arrives in those cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 1212);
        }
    }

    /**
     * 支付套餐
     */
    public void pay(int pid) {
        if (PayClient.pay(pid)) {
            ToastUtils.showShortToast("支付成功");
        } else {
            ToastUtils.showShortToast("支付未完成");
        }
    }
}
