/*
 * Maps the device vendor to that vendor's background-cleanup whitelist screen. page() looks up the
 * vendor name from the SDK in the PAGES table. isNeedSetPhone reports only whether the vendor is
 * listed, while jumpStartInterface also checks that the screen exists on this device, so the first
 * can be true while the second returns null.
 */
package com.gtdev5.app_lock.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.gtdev5.geetolsdk.mylibrary.util.MobileInfoUtils;

/**
 * 会清理后台的厂商：要把本应用加进其清理白名单，才能一直加锁
 */
public class BackGroundManagerUtils {

    //厂商、白名单设置页所在的包和界面
    private static final String[][] PAGES = {
            {"huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
            {"honor", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
            {"xiaomi", "com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"},
            {"oppo", "com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"},
            {"vivo", "com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity"},
            {"meizu", "com.meizu.safe", "com.meizu.safe.powerui.PowerAppPermissionActivity"},
    };

    /**
     * Compares names ignoring case and returns the first matching row of vendor, package and
     * activity, or null.
     */
    private static String[] page() {
        for (String[] page : PAGES) {
            if (page[0].equalsIgnoreCase(MobileInfoUtils.getMobileType())) {
                return page;
            }
        }
        return null;
    }

    /**
     * 本机厂商是否需要设置清理白名单
     */
    public static boolean isNeedSetPhone() {
        return page() != null;
    }

    /**
     * 白名单设置页；不是这些厂商或本机没有该页时为 null
     */
    public static Intent jumpStartInterface(Context context) {
        String[] page = page();
        if (page == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(page[1], page[2]));
        // Passes this app's package name to the settings screen.
        intent.putExtra("package_name", context.getPackageName());
        // Returns null when no activity on this device matches the component, so callers can skip
        // launching it.
        return context.getPackageManager().resolveActivity(intent, 0) == null ? null : intent;
    }
}
