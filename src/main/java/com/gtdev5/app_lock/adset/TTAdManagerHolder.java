/*
 * Initialises the ad SDK only while AdSdk.isInit() reports false, so repeated calls skip it.
 */
package com.gtdev5.app_lock.adset;

import android.content.Context;

import ad.AdSdk;

/**
 * 广告 SDK 的初始化
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
        if (!AdSdk.isInit()) {
            AdSdk.init(context);
        }
    }
}
