/*
 * A process-wide singleton that passes the app's POST requests to the SDK's HttpUtils.
 */
package com.gtdev5.app_lock.util;

import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import java.util.Map;

/**
 * 应用自己的接口请求，走 SDK 的 HTTP 客户端
 */
public class HttpUtilsNew {

    private static HttpUtilsNew mInstance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized HttpUtilsNew getInstance() {
        if (mInstance == null) {
            mInstance = new HttpUtilsNew();
        }
        return mInstance;
    }

    public void post(String url, Map<String, String> params, BaseCallback callback, Object tag) {
        // The url, params and callback go to the SDK client; the tag argument is not passed on.
        HttpUtils.getInstance().post(url, params, callback);
    }
}
