/*
 * App-level preferences singleton that adds int access on top of the SDK SpUtils, using the
 * SharedPreferences the superclass returns from sp().
 */
package com.gtdev5.app_lock.util;

/**
 * 应用的偏好设置，和 SDK 的 SpUtils 同一个文件、同一套键
 */
public class SpUtils extends com.gtdev5.geetolsdk.mylibrary.util.SpUtils {

    private static SpUtils mInstance;

    public static synchronized SpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SpUtils();
        }
        return mInstance;
    }

    /**
     * Alias of getInstance; both return the same object.
     */
    public static SpUtils getmInstance() {
        return getInstance();
    }

    public int getInt(String key) {
        // A missing key reads as 0.
        return sp().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        // apply writes asynchronously, but the in-memory value is visible to the next read at
        // once.
        sp().edit().putInt(key, value).apply();
    }
}
