/*
 * Reads and writes the CommLockInfo table through LitePal's static DataSupport calls; the Context
 * is used only for the PackageManager and for sending a broadcast. instanceCommLockInfoTable fills
 * the table from launcher ResolveInfo results. The lock and unlock methods rewrite isLocked and
 * isSetUnLock on every row matching a package name, and the query methods answer per package.
 * unLockOnce and lockLastApp work as a pair around one stored package name: the first records the
 * package, broadcasts it and unlocks it, and the second relocks it and clears the record.
 */
package com.gtdev5.app_lock.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.gtdev5.app_lock.bean.CommLockInfo;
import com.gtdev5.app_lock.constants.AppConstants;
import com.gtdev5.app_lock.service.LockService;
import com.gtdev5.app_lock.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CommLockInfoManager {

    private Context mContext;
    private PackageManager mPackageManager;



    public CommLockInfoManager(Context context) {
        mContext = context;
        mPackageManager = context.getPackageManager();
    }

    /**
     * 实例化应用锁数据库
     */
    public synchronized void instanceCommLockInfoTable(List<ResolveInfo> data) throws Exception {
        // Rows are collected first and saved in one saveAll call at the end, so if
        // getApplicationInfo throws for any package, the exception leaves the method and nothing
        // from this batch is stored.
        List<CommLockInfo> lockInfos=new ArrayList<>();
        for (ResolveInfo info : data) {
            //处理需要上锁的内容
            CommLockInfo commLockInfo = new CommLockInfo(info.activityInfo.packageName, false);
            ApplicationInfo appInfo = mPackageManager.getApplicationInfo(info.activityInfo.packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            String name = mPackageManager.getApplicationLabel(appInfo).toString();
            //跳过本应用自身
            if (appInfo.loadLabel(mPackageManager) != null && appInfo.loadIcon(mPackageManager) != null && !appInfo.packageName.equals(AppConstants.APP_PACKAGE_NAME)) {
                // Reached only for entries with a non-null label and icon that are not this app; a
                // package that appears in several ResolveInfo items yields several rows.
                commLockInfo.setAppName(name);
                commLockInfo.setSetUnLock(false);
                lockInfos.add(commLockInfo);
            }
        }
        DataSupport.saveAll(lockInfos);
    }

    public synchronized void deleteCommLockInfoTable(List<CommLockInfo> list) {
        for (CommLockInfo lockInfo : list) {
            // Deletes by package name, not by id, so every row sharing that package is removed,
            // duplicates included.
            DataSupport.deleteAll(CommLockInfo.class, "packageName = ?", lockInfo.getpackageName());
        }

    }

    /**
     * 查询所有需要加锁和已经被加锁的
     */
    synchronized public List<CommLockInfo> getAllCommLockInfos() {
        return DataSupport.findAll(CommLockInfo.class);
    }

    /**
     * Locking and unlocking here both set isSetUnLock to true; only setUnLockCommApplication
     * clears it.
     */
    public void lockCommApplication(String pkgName) {
        updateLockStatus(pkgName, true,true);
    }

    public void unLockCommApplication(String pkgName) {
        //解锁
        updateLockStatus(pkgName, false,true);
    }

    /**
     * 解锁成功：记下这个应用，下次打开解锁界面时锁回；告诉锁服务它刚解锁过，再解开它
     */
    public void unLockOnce(String pkgName) {
        // The package is stored first so that a later lockLastApp call knows which one to relock.
        SpUtils.getmInstance().putString(AppConstants.LOCK_LAST_LOAD_PKG_NAME, pkgName);
        // Sent with LockService's action string and the package under LOCK_SERVICE_LASTAPP, so a
        // receiver of that action learns which app was just unlocked.
        Intent intent = new Intent(LockService.COM_GEETOL_APP_LOCK);
        intent.putExtra(LockService.LOCK_SERVICE_LASTAPP, pkgName);
        mContext.sendBroadcast(intent);
        unLockCommApplication(pkgName);
    }

    /**
     * 锁回上次解锁的应用，再清空记录，只锁一次
     */
    public void lockLastApp() {
        String last = SpUtils.getmInstance().getString(AppConstants.LOCK_LAST_LOAD_PKG_NAME, "");
        // An empty string means nothing is pending, and clearing the record after relocking makes
        // a repeat call do nothing. For example, unLockOnce("com.x") followed by lockLastApp()
        // locks com.x and stores "".
        if (Utils.isNotEmpty(last)) {
            lockCommApplication(last);
            SpUtils.getmInstance().putString(AppConstants.LOCK_LAST_LOAD_PKG_NAME, "");
        }
    }

    /**
     * Has the same effect as lockCommApplication.
     */
    public void setLockConnApplication(String pkgName) {
        updateLockStatus(pkgName, true, true);
    }

    public void setUnLockCommApplication(String pkgName) {
        updateLockStatus(pkgName, false, false);
    }

    /**
     * Updates every row whose packageName matches, and a package with no row changes nothing; the
     * column names must equal CommLockInfo's field names.
     */
    public void updateLockStatus(String pkgName, boolean isLock, boolean isSet) {
        ContentValues values = new ContentValues();
        values.put("isLocked", isLock);
        values.put("isSetUnLock", isSet);
        DataSupport.updateAll(CommLockInfo.class, values, "packageName = ?", pkgName);
    }
    public boolean isLockedPackageName(String pkgName) {
        // One matching row with isLocked true is enough; with no matching row the answer is false.
        List<CommLockInfo> data = DataSupport.where("packageName = ?", pkgName).find(CommLockInfo.class);
        for (CommLockInfo info : data) {
            if (info.isLocked()) {
                return true;
            }
        }
        return false;
    }

    public boolean isSetUnLock(String pkgName) {
        // One matching row with isSetUnLock true is enough; with no matching row the answer is
        // false.
        List<CommLockInfo> data = DataSupport.where("packageName = ?", pkgName).find(CommLockInfo.class);
        for (CommLockInfo info : data) {
            if (info.isSetUnLock()) {
                return true;
            }
        }
        return false;
    }
}
