/*
 * Decides whether the saved membership is still active by comparing its expiry time with the
 * current clock.
 */
package com.gtdev5.app_lock.util;

import android.text.TextUtils;

import com.gtdev5.geetolsdk.mylibrary.beans.Vip;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 会员时间判断
 */
public class JudgeVipUtils {

    /**
     * 保存的会员到期时间（yyyy-MM-dd HH:mm:ss）是否还没到
     */
    public static boolean JudgeVip() {
        Vip vip = DataSaveUtils.getInstance().getVip();
        // No saved membership, or an empty expiry time, counts as not a member.
        if (vip == null || TextUtils.isEmpty(vip.getTime())) {
            return false;
        }
        try {
            // Parsed in the device's default time zone; a string that does not fit the pattern
            // counts as expired.
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(vip.getTime());
            return end != null && end.getTime() > System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
