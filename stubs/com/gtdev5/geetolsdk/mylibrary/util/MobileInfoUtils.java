/*
 * Stand-in for the maker's SDK (com.gtdev5.geetolsdk.mylibrary), which can't be had: the phone's
 * maker as the system names it.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.os.Build;

public class MobileInfoUtils {

    public static String getMobileType() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }
}
