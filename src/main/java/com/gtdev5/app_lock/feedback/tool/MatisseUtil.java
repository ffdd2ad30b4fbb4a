/*
 * Opens the image picker only when read-storage permission is held. Otherwise it requests the
 * permission and returns without opening the picker, so GetPhoto has to be called again after the
 * grant.
 */
package com.gtdev5.app_lock.feedback.tool;

import android.Manifest;
import android.app.Activity;

import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.zhihu.matisse.Matisse;

/**
 * 选图片：没有权限先申请（结果在 permissionCode），有权限就打开选择（结果在 requestCode）
 */
public class MatisseUtil {

    public static final String[] PICTURE_PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE};

    public static void GetPhoto(Activity activity, int count, int permissionCode, int requestCode) {
        for (String permission : PICTURE_PERMISSION) {
            if (!PermissionUtils.checkPermission(activity, permission)) {
                PermissionUtils.requestMorePermissions(activity, PICTURE_PERMISSION, permissionCode);
                return;
            }
        }
        // count caps how many images can be picked in one go.
        Matisse.from(activity).maxSelectable(count).forResult(requestCode);
    }
}
