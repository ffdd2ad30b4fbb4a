/*
 * Reads feature switches from the saved update data.
 */
package com.gtdev5.app_lock.util;

import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

/**
 * 工具
 */
public class UtilsNew {

    /**
     * 保存的更新数据里这个开关是否打开（val1 为 1）；没有数据或没有这个开关时为关
     */
    public static boolean isOpenBySwt(String code) {
        UpdateBean update = DataSaveUtils.getInstance().getUpdate();
        if (update != null && update.getSwt() != null) {
            // The first switch whose code matches decides the result; for example, val1 equal to 2
            // is treated as off.
            for (Swt swt : update.getSwt()) {
                if (code.equals(swt.getCode())) {
                    return swt.getVal1() == 1;
                }
            }
        }
        return false;
    }
}
