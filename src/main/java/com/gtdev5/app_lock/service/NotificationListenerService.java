/*
 * Extends the platform notification listener and keeps LockService started and bound. Each start
 * command, posted notification and removed notification starts LockService (in onStartCommand only
 * when it is not reported running) and binds it. onCreate first puts the service in the
 * foreground, then builds the LockService intent, connection and binder that the other callbacks
 * use. When the binding drops, the connection restarts and rebinds LockService, and onDestroy
 * unbinds only if a bind was made.
 */
package com.gtdev5.app_lock.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.gtdev5.app_lock.KeepLiveAidlInterface;
import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.util.ServiceCheckUtils;

public class NotificationListenerService extends android.service.notification.NotificationListenerService {

    private ServiceConnection connection;
    private IBinder binder;
    /**
     * Set by each bind call, so onDestroy unbinds only when a bind happened.
     */
    private boolean unbind = false;
    private Intent intent;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Any notification event restarts the lock service; startService on a service that is
        // already running only delivers another onStartCommand to it.
        startService(intent);
        bindService(intent, connection, BIND_IMPORTANT);
        unbind = true;
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        startService(intent);
        bindService(intent, connection, BIND_IMPORTANT);
        unbind = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Uses this.intent, the LockService intent built in onCreate, not the intent delivered to
        // this start.
        if (!ServiceCheckUtils.isServiceWorked(this, "com.gtdev5.app_lock.service.LockService")) {
            startService(this.intent);
        }
        bindService(this.intent, connection, BIND_IMPORTANT);
        unbind = true;
        return START_STICKY;
    }

    /**
     * The system binds with SERVICE_INTERFACE and gets the listener binder; the other services get
     * binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Goes to the foreground before the fields below are set.
        InitNotification();
        intent = new Intent(this, LockService.class);
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.e("zeoy", "【通知绑定主锁服务成功】");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // 断开连接是的回调，可以尝试重新连接
                Log.e("zeoy", "【通知   -  断开连接前台  -  启动前台】");
                // Restarts LockService before rebinding, so it runs on its own and not only while
                // bound.
                startService(intent);
                bindService(intent, connection, BIND_IMPORTANT);
                unbind = true;
            }
        };
        binder = new KeepLiveAidlInterface.Stub() {
            @Override
            public String getServiceName() throws RemoteException {
                return "NotificationListenerService";
            }
        };
    }

    /**
     * 设置为前台服务
     */
    private void InitNotification() {
        startForeground(1, startNotification());
    }

    private Notification startNotification() {
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext()); // 获取Builder
        builder.setSmallIcon(R.mipmap.ic_launcher); //设置小图标
        //安卓8.0以上需要通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel "1010" is shared with JobHandlerService and GrayInnerService, and recreating
            // it does not add another channel.
            NotificationChannel notificationChannel = new NotificationChannel("1010", "CHANNEL_ONE_NAME", NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableLights(false);//如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
            notificationChannel.setShowBadge(false);//是否显示角标
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            builder.setChannelId("1010");
        }
        return builder.build(); // 获取构建好的Notification
    }

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Skips unbindService when no bind was made, since unbinding an unbound connection
            // throws.
            if (unbind) {
                unbindService(connection);
                unbind = false;
            }
        }
        stopForeground(true);
        super.onDestroy();
    }
}
