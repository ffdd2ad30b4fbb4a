/*
 * Callbacks the main lock screen implements so LockMainPresenter can hand it the app list and then
 * trigger the permission check.
 */
package com.gtdev5.app_lock.mvp;

import com.gtdev5.app_lock.bean.CommLockInfo;

import java.util.List;

/**
 * 主界面与其 presenter 之间的约定
 */
public interface LockMainContract {

    interface View {
        //应用列表已读好（主线程）
        void loadAppInfoSuccess(List<CommLockInfo> list);

        //列表交出后检查权限、启动加锁服务
        void checkPerssion();

        void checkNews();
    }
}
