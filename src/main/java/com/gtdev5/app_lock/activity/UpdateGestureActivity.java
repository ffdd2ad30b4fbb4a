/*
 * Reuses the whole gesture creation flow, overriding only the screen title.
 */
package com.gtdev5.app_lock.activity;

/**
 * 修改手势密码：和创建一样
 */
public class UpdateGestureActivity extends CreateGestureActivity {

    @Override
    protected String title() {
        return "修改手势密码";
    }
}
