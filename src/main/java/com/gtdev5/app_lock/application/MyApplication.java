/*
 * Sets the shared instance, initialises the utility library and LitePal, and through lifecycle
 * callbacks keeps a thread-safe list of every activity created and not yet destroyed.
 * clearAllActivity() uses that list to finish whatever is open at the moment of the call.
 */
package com.gtdev5.app_lock.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用入口：初始化数据库，记录存活的界面
 */
public class MyApplication extends Application {

    //用户协议
    public static final String URL_USER = "http://api.example/agreement/user.html";
    //隐私政策
    public static final String URL_POLICY = "http://api.example/agreement/policy.html";

    /**
     * Assigned in onCreate(); getInstance() returns null before the application has been created.
     */
    private static MyApplication instance;
    /**
     * Synchronized because clearAllActivity() may read it off the main thread while lifecycle
     * callbacks change it.
     */
    private final List<Activity> activities = Collections.synchronizedList(new ArrayList<>());

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        LitePal.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 关闭应用此刻打开的所有界面（锁服务的线程也会调用，在主线程关闭）
     */
    public void clearAllActivity() {
        List<Activity> open;
        // Iterating a synchronized list needs its own lock, and the copy fixes the set: activities
        // created after this call are not finished.
        synchronized (activities) {
            open = new ArrayList<>(activities);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Activity activity : open) {
                // Skips activities already finishing, since they may have closed between the copy
                // and this post.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
    }
}
