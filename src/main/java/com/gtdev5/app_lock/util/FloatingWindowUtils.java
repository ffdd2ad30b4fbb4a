/*
 * Checks and requests the permission to draw over other apps.
 */
package com.gtdev5.app_lock.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗（在其他应用上层显示）权限
 */
public class FloatingWindowUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        // Before Android M the permission is granted at install time, so the check always passes
        // there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * 打开本应用的悬浮窗权限设置；从界面打开时结果在 1212 返回
     */
    public static void requestSettingCanDrawOverlays(Context context) {
        // The package URI opens the settings page for this app directly.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        // An Activity gets the result back under request code 1212; any other context needs
        // FLAG_ACTIVITY_NEW_TASK to start the settings screen.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1212);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
