/*
 * Shows and removes a one-pixel overlay window above other apps, driven by intents carrying a
 * "show" or "hide" action. The static start method sends the intent; onStartCommand reads the
 * action and calls show or hide, and hide also stops the service. The floatView field records
 * whether the overlay is attached, so repeated shows add nothing and hide, whether called directly
 * or from onDestroy, removes it only once.
 */
package com.gtdev5.app_lock.floatView;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮窗服务：在其他应用上放一个很小的窗口，让锁界面能从后台打开
 */
public class FloatService extends Service {

    /**
     * Fetched in onCreate, which runs before any onStartCommand, so show and hide can rely on it
     * being set.
     */
    private WindowManager windowManager;
    /**
     * Non-null exactly while the overlay is attached to the window manager.
     */
    private View floatView;

    /**
     * action："show" 显示悬浮窗，"hide" 移除
     */
    public static void start(Context context, String action) {
        Intent intent = new Intent(context, FloatService.class);
        intent.putExtra("action", action);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a START_STICKY restart the system may deliver a null intent; the action is then
        // null and neither branch runs.
        String action = intent == null ? null : intent.getStringExtra("action");
        if ("show".equals(action)) {
            show();
        } else if ("hide".equals(action)) {
            hide();
            stopSelf();
        }
        // Asks the system to recreate the service if it is killed, so a shown overlay can come
        // back.
        return START_STICKY;
    }

    private void show() {
        // 已显示，或没有悬浮窗权限
        if (floatView != null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))) {
            return;
        }
        // From Android O on, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // A 1×1 window that neither takes focus nor receives touches, so it never blocks input to
        // the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(1, 1, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        floatView = new View(this);
        windowManager.addView(floatView, params);
    }

    private void hide() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the overlay if the service is destroyed without a "hide" action, so the view is
        // not left on the window manager.
        hide();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
