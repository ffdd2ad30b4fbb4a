/*
 * Checks whether a service with a given class name appears among the running services reported by
 * ActivityManager.
 */
package com.gtdev5.app_lock.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 服务运行状态
 */
public class ServiceCheckUtils {

    /**
     * 该类名的服务是否正在运行
     */
    public static boolean isServiceWorked(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE puts no cap on how many entries are returned.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Matches the fully qualified class name exactly, regardless of which app the service
            // belongs to.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
