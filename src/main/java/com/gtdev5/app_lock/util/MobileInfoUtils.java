/*
 * Extends the SDK's vendor detection with each vendor's auto-start management screen and the state
 * of this app's boot receiver. The AUTO_START map, keyed by lowercase vendor name, drives both
 * getMoblie and jumpStartInterface. jumpStartInterface always returns an intent: the vendor screen
 * when the vendor is known, otherwise this app's system details page. The component is not checked
 * for presence on the device.
 */
package com.gtdev5.app_lock.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 手机厂商（getMobileType 用 SDK 的），和厂商的自启动管理页
 */
public class MobileInfoUtils extends com.gtdev5.geetolsdk.mylibrary.util.MobileInfoUtils {

    // 开机广播接收器：用户去过自启动页后 MainActivity 的 decide() 启用它
    private static final String BOOT_RECEIVER = "com.gtdev5.app_lock.receiver.StartReceiver";

    // 已知的自启动管理页，键为小写厂商名
    private static final Map<String, ComponentName> AUTO_START = new HashMap<>();

    static {
        ComponentName huawei = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        AUTO_START.put("xiaomi", new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        // Huawei and Honor share the same component.
        AUTO_START.put("huawei", huawei);
        AUTO_START.put("honor", huawei);
        AUTO_START.put("oppo", new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
        AUTO_START.put("vivo", new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
        AUTO_START.put("meizu", new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"));
        AUTO_START.put("samsung", new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity"));
        AUTO_START.put("letv", new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
    }

    private static ComponentName autoStartPage() {
        // Locale.ROOT keeps the lowercasing independent of the device language, so "Xiaomi" always
        // becomes the key "xiaomi".
        return AUTO_START.get(getMobileType().toLowerCase(Locale.ROOT));
    }

    /**
     * 是否是知道自启动管理页的厂商
     */
    public static boolean getMoblie() {
        return autoStartPage() != null;
    }

    /**
     * 开机广播接收器的启用状态：1 已启用（不用再提示），0 默认
     */
    public static int backTtype(Context context) {
        // Returns the PackageManager component state constant, where 0 is the default state and 1
        // is explicitly enabled.
        return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, BOOT_RECEIVER));
    }

    /**
     * 本厂商的自启动管理页；不认识的厂商打开本应用的详情页
     */
    public static Intent jumpStartInterface(Context context) {
        Intent intent = new Intent();
        ComponentName page = autoStartPage();
        if (page != null) {
            intent.setComponent(page);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI makes the settings app open this app's own details page.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        return intent;
    }
}
