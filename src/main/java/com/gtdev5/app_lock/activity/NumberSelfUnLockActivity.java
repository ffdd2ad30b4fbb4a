/*
 * Adds this app's package name to its intent under lock_package_name before the parent's
 * initDatas() runs, and opens the main screen on success.
 */
package com.gtdev5.app_lock.activity;

/**
 * 打开本应用时的数字解锁：密码对了进入主界面，不改锁表
 */
public class NumberSelfUnLockActivity extends NumberUnLockActivity {

    @Override
    protected void initDatas() {
        getIntent().putExtra("lock_package_name", getPackageName());
        super.initDatas();
    }

    @Override
    public void unLockSuccess() {
        openActivity(MainActivity.class);
        finish();
    }
}
