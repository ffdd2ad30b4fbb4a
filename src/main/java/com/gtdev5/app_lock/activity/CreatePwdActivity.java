/*
 * Replaces the default onCreated(), so saving the pattern does not finish this screen; it waits
 * for the SET_SECURITY result, whatever its code, and only then opens MainActivity and finishes.
 */
package com.gtdev5.app_lock.activity;

import android.content.Intent;

import com.gtdev5.app_lock.util.SpUtils;

/**
 * 第一次启动：先设手势密码，再设密保问题，然后进入主界面
 */
public class CreatePwdActivity extends CreateGestureActivity {

    private static final int SET_SECURITY = 1;

    @Override
    protected void onCreated() {
        SpUtils.getmInstance().putBoolean("lock_is_first_lock", false);
        startActivityForResult(new Intent(this, ForgetPwdActivity.class), SET_SECURITY);
    }

    /**
     * 密保设好或跳过都进入主界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SET_SECURITY) {
            openActivity(MainActivity.class);
            finish();
        }
    }
}
