/*
 * Base splash screen. onCreate only sets the layout. initData asks for any missing runtime
 * permissions and then fetches update data. The fetch starts right away when every permission is
 * held, or from onRequestPermissionsResult once the user answers. Success, failure and error of
 * that fetch all call jumpToNext, so the splash moves on whatever the server does.
 */
package com.gtdev5.app_lock.base;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 启动页基类：设置布局，申请权限，取更新数据，然后交给 jumpToNext
 */
public abstract class BaseSplashActivity extends AppCompatActivity {

    /**
     * Request code matched in onRequestPermissionsResult; results with any other code do not start
     * the update fetch.
     */
    private static final int PERMISSION_CODE = 100;

    protected Activity mActivity;

    protected abstract int getLayoutID();

    /**
     * 更新数据取到后（取不到也一样）进入下一步
     */
    protected abstract void jumpToNext();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutID());
    }

    /**
     * 需要的运行时权限（Android 10 及以上）
     */
    protected String[] getPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /**
     * 需要的运行时权限（Android 9 及以下）
     */
    protected String[] getPermissions28() {
        return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private String[] permissions() {
        // Android 9 (API 28) and below get the longer list. For example, API 28 returns the
        // three-permission list and API 29 returns the single read-storage one.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ? getPermissions28() : getPermissions();
    }

    /**
     * 申请还没有的权限，不管结果如何都去取更新数据
     */
    protected void initData() {
        for (String permission : permissions()) {
            // On the first missing permission the whole list is requested at once. The fetch then
            // waits for the permission result instead of running here.
            if (!PermissionUtils.checkPermission(this, permission)) {
                PermissionUtils.requestMorePermissions(this, permissions(), PERMISSION_CODE);
                return;
            }
        }
        getUpdateInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fetch runs whether or not the permissions were granted, because grantResults is
        // never checked.
        if (requestCode == PERMISSION_CODE) {
            getUpdateInfo();
        }
    }

    /**
     * 取更新数据（SDK 会保存），连不上服务器也进入下一步
     */
    protected void getUpdateInfo() {
        // onRequestBefore does nothing. The other three callbacks each call jumpToNext, so the
        // next step follows a reply, a failure or an error alike.
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                jumpToNext();
            }

            @Override
            public void onSuccess(Response response, UpdateBean updateBean) {
                jumpToNext();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                jumpToNext();
            }
        });
    }
}
