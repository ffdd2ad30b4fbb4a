package com.gtdev5.app_lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.gtdev5.app_lock.application.MyApplication;
import com.gtdev5.app_lock.service.LockService;
import com.gtdev5.app_lock.util.ServiceCheckUtils;

/**
 * 广播监听，是否启动后台服务
 */
public class StartReceiver extends BroadcastReceiver {

    /**
     * Overwritten on every broadcast, so it only holds the result of the latest check.
     */
    private boolean isServiceRunning; // 是否后台服务在运行

    @Override
    public void onReceive(Context context, Intent intent) {
        // From Android 8.0 on a background start must be a foreground start; LockService then
        // calls startForeground. A failed start is logged.
        try {
            // 判定服务是否已经启动
            isServiceRunning = ServiceCheckUtils.isServiceWorked(MyApplication.getInstance(), "com.gtdev5.app_lock.service.LockService");
            // Starts LockService only when the name check says it is not already running.
            if (!isServiceRunning) {
                Log.e("zeoy", "【广播    -  启动后台】");
                Intent i = new Intent(context, LockService.class);
                ContextCompat.startForegroundService(context, i);
            }
        } catch (Exception e) {
            Log.e("zeoy", "【广播    -  启动后台失败】", e);
        }
    }
}
