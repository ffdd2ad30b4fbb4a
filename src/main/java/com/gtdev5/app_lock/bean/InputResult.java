package com.gtdev5.app_lock.bean;

/**
 * 输入的结果
 */
public enum InputResult {

    /**
     * Result of one entry step in an enter-then-confirm password flow.
     */
    ONCE,//成功输入了一次
    SUCCESS,//验证成功
    ERROR,//和第一次输入的密码不一致
    CONTINUE//继续输入

}
