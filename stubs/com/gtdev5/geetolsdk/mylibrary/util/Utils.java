/*
 * Stand-in for the maker's SDK (com.gtdev5.geetolsdk.mylibrary), which can't be had: small helpers,
 * and the app context that the rest of the SDK works with (set by init).
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;

import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;

public class Utils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * 上传设置，来自保存的更新数据
     */
    public static AliOssBean getAliOssParam() {
        UpdateBean update = DataSaveUtils.getInstance().getUpdate();
        return update == null ? null : update.getOss();
    }
}
