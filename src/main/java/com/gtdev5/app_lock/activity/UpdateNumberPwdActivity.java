/*
 * Reuses the whole number creation flow, overriding only the screen title.
 */
package com.gtdev5.app_lock.activity;

/**
 * 修改数字密码：和创建一样
 */
public class UpdateNumberPwdActivity extends CreateNumberPwdAcivity {

    @Override
    protected String title() {
        return "修改数字密码";
    }
}
