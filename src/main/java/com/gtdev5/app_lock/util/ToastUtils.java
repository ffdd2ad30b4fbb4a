package com.gtdev5.app_lock.util;

/**
 * 短提示，与 SDK 的 ToastUtils 相同
 */
public class ToastUtils extends com.gtdev5.geetolsdk.mylibrary.util.ToastUtils {
}
