/*
 * Brings the app-lock table in line with the launchable apps installed on the device, then builds
 * a display list and passes it to the view. loadAppInfo queries launcher activities and keeps one
 * entry per package. On the first run it fills the table and sets a flag; on later runs it deletes
 * rows for uninstalled packages and inserts new ones. It then reads the table back, attaches the
 * label and ApplicationInfo, and calls loadAppInfoSuccess followed by checkPerssion, always in
 * that order.
 */
package com.gtdev5.app_lock.mvp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.gtdev5.app_lock.bean.CommLockInfo;
import com.gtdev5.app_lock.constants.AppConstants;
import com.gtdev5.app_lock.db.CommLockInfoManager;
import com.gtdev5.app_lock.util.SpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面：让应用锁表跟上已安装的桌面应用，再把列表交给界面。
 * 在调用者的线程上运行，主界面在主线程调用，列表因此也在主线程交出。
 */
public class LockMainPresenter {

    private LockMainContract.View mView;
    private PackageManager mPackageManager;
    private CommLockInfoManager mLockInfoManager;

    public LockMainPresenter(Context context, LockMainContract.View view) {
        mView = view;
        mPackageManager = context.getPackageManager();
        mLockInfoManager = new CommLockInfoManager(context);
    }

    public void loadAppInfo(Context context) {
        //有桌面入口的应用，一个包一条
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Map<String, ResolveInfo> installed = new LinkedHashMap<>();
        // An app with several launcher activities keeps only its first ResolveInfo, so each
        // package is inserted at most once.
        for (ResolveInfo info : mPackageManager.queryIntentActivities(main, 0)) {
            if (!installed.containsKey(info.activityInfo.packageName)) {
                installed.put(info.activityInfo.packageName, info);
            }
        }
        // Any failure while syncing is only logged; the list below is still built from whatever
        // the table holds.
        try {
            if (!SpUtils.getInstance().getBoolean(AppConstants.LOCK_IS_INIT_DB)) {
                //第一次：建表
                mLockInfoManager.instanceCommLockInfoTable(new ArrayList<>(installed.values()));
                // The flag is set only after the insert returns, so if the insert throws, the next
                // call tries the full initialisation again.
                SpUtils.getInstance().putBoolean(AppConstants.LOCK_IS_INIT_DB, true);
            } else {
                //删去已卸载的，补上新装的
                List<ResolveInfo> added = new ArrayList<>(installed.values());
                List<CommLockInfo> removed = new ArrayList<>();
                for (CommLockInfo info : mLockInfoManager.getAllCommLockInfos()) {
                    if (!installed.containsKey(info.getPackageName())) {
                        removed.add(info);
                    }
                    // Removes the exact ResolveInfo instance stored in the map, leaving only
                    // packages that have no row yet; for an uninstalled package get returns null
                    // and nothing is removed.
                    added.remove(installed.get(info.getPackageName()));
                }
                mLockInfoManager.deleteCommLockInfoTable(removed);
                mLockInfoManager.instanceCommLockInfoTable(added);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<CommLockInfo> list = new ArrayList<>();
        for (CommLockInfo info : mLockInfoManager.getAllCommLockInfos()) {
            try {
                ApplicationInfo appInfo = mPackageManager.getApplicationInfo(info.getPackageName(), 0);
                info.setAppInfo(appInfo);
                info.setAppName(mPackageManager.getApplicationLabel(appInfo).toString());
                //在列表中的位置，移回时放回原处
                info.setCurrent(list.size());
                list.add(info);
            } catch (PackageManager.NameNotFoundException e) {
                //刚被卸载，不显示
            }
        }
        mView.loadAppInfoSuccess(list);
        mView.checkPerssion();
    }
}
