/*
 * Defines string keys that name app settings, plus two public static mutable objects, vip and
 * updateBean, that any class can read or replace at runtime. The keys only name entries. For
 * example, CommLockInfoManager stores the last unlocked package under LOCK_LAST_LOAD_PKG_NAME
 * through SpUtils and resets it to an empty string after relocking.
 */
package com.gtdev5.app_lock.constants;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;

/**
 *常量
 */

public class AppConstants {

    /**
     * CommLockInfoManager compares each found package with this value, so the app never adds
     * itself to the lock list.
     */
    public static final String APP_PACKAGE_NAME="com.gtdev5.app_lock";
    //是否是第一次启动应用  默认初始值
    public static final String LOCK_IS_FIRST_LOCK = "lock_is_first_lock";

    //最后加载的包名
    public static final String LOCK_LAST_LOAD_PKG_NAME = "lock_last_load_package_name";

        //app 锁的状态
    public static final String LOCK_STATE = "app_lock_state";

    //app 需要加锁的包名
    public static final String LOCK_PACKAGE_NAME = "lock_package_name";

    //是否开启首次使用
    public static final String LOCK_SET_SECURITY_FIRST = "Lock_set_security_first";

    //是否设置过密保
    public static final String LOCK_IS_SET_SECURITY = "Lock_is_set_security";

    //锁的样式 九宫格或者图案
    public static final String LOCK_TYPE = "Lock_type";


    //创建锁的背景颜色
    public static final String LOCK_BG_COLORS = "Lock_bg_colors";

    //用户是否注册
    public static final String LOCK_IS_REG = "Lock_is_reg";

    //是否初始化数据库、
    public static final String LOCK_IS_INIT_DB = "lock_is_init_db";

    //用户现在的sharePer
    public static final String LOCK_CURR_MILLISECONDS = "lock_curr_milliseconds";

    //锁屏时间
    public static final String LOCK_APART_MILLISECONDS = "lock_apart_milliseconds";

    //非会员还可以免费锁定
    public static final String NOVIP_STILLTIP="novip_stilltip";

    public static final String LOCK_PWD = "lock_pwd";

    public static final String IS_CONFIRM_USER_AGREEMENT = "is_confirm_user_agreement";

    //是否设置了背景
    public static final String NEED_SET_BACKGROUND = "need_set_background";

    //是否是vip
    public static Vip vip=new Vip();

    //版本更新
    public static UpdateBean updateBean=new UpdateBean();
}
