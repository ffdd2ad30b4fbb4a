/*
 * Writes its own package name into the intent before the parent reads it, so the icon shown is
 * this app's.
 */
package com.gtdev5.app_lock.activity;

/**
 * 打开本应用时的手势解锁：密码对了进入主界面，不改锁表
 */
public class GestureSelfUnlockActivity extends GestureUnLockActivity {

    @Override
    protected void initDatas() {
        getIntent().putExtra("lock_package_name", getPackageName());
        super.initDatas();
    }

    @Override
    protected void unLockSuccess() {
        openActivity(MainActivity.class);
        finish();
    }
}
