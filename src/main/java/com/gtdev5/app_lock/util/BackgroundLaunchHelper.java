/*
 * Checks the vendor-specific permission that lets this app open its lock screen from the
 * background. The first check reads an AppOps mode through reflection; the second queries a vendor
 * content provider. Both report false whenever the check cannot be made.
 */
package com.gtdev5.app_lock.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;

import java.lang.reflect.Method;

/**
 * 小米、vivo 的“后台弹出界面”权限：没有它，锁屏界面无法从后台弹出
 */
public class BackgroundLaunchHelper {

    //小米在 AppOps 里给这项权限的编号
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    /**
     * checkOpNoThrow with an integer op code is called through reflection; a missing method, a
     * failed call or any mode other than MODE_ALLOWED all give false.
     */
    public static boolean canBackgroundStart(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method check = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int mode = (int) check.invoke(ops, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean getvivoBgStartActivityPermissionStatus(Context context) {
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
        // Selects the row for this package. Try-with-resources closes the cursor and also accepts
        // a null cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, null, "pkgname = ?", new String[]{context.getPackageName()}, null)) {
            // A missing provider, a null cursor, no row or a missing column (whose index of -1
            // makes getInt throw, which is caught) all end in false.
            if (cursor != null && cursor.moveToFirst()) {
                //0 为允许
                return cursor.getInt(cursor.getColumnIndex("currentstate")) == 0;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
