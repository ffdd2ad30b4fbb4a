/*
 * Helper that sends the user to the device home screen.
 */
package com.gtdev5.app_lock.util;

import android.content.Context;
import android.content.Intent;

/**
 * 应用相关的小工具
 */
public class Apputils {

    /**
     * 回到手机桌面
     */
    public static void goHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // The flag lets a non-Activity context, such as a service, start the home screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
