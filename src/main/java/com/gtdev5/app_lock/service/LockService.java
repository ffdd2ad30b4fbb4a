/*
 * Runs the app lock as a foreground service. One thread polls the foreground app every 50 ms and
 * opens a gesture or number unlock screen when that app is locked, and a second thread refreshes
 * cached VIP data every 3 s. Both threads loop while threadIsTerminate is true, which onCreate
 * sets and onDestroy clears. A receiver logs unlock broadcasts and, when the screen turns off,
 * relocks the last entered app if it is still in front. The service also starts and binds a guard
 * service (JobHandlerService from Android 5.0, NotificationListenerService on 4.3 to 4.4) and
 * rebinds it whenever the connection drops. onCreate builds the intent and connection that
 * onStartCommand uses.
 */
package com.gtdev5.app_lock.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.gtdev5.app_lock.KeepLiveAidlInterface;
import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.activity.GestureUnLockActivity;
import com.gtdev5.app_lock.activity.NumberUnLockActivity;
import com.gtdev5.app_lock.application.MyApplication;
import com.gtdev5.app_lock.db.CommLockInfoManager;
import com.gtdev5.app_lock.util.JudgeVipUtils;
import com.gtdev5.app_lock.util.MobileInfoUtils;
import com.gtdev5.app_lock.util.ServiceCheckUtils;
import com.gtdev5.app_lock.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加锁服务
 */
public class LockService extends Service implements MediaPlayer.OnCompletionListener {

    private static final String CHANNEL_ONE_ID = "yys_channel_id_1";
    private static final String CHANNEL_ONE_NAME = "yys_channel_Name_1";
    /**
     * Broadcast action registered in onCreate beside screen-off and UNLOCK_ACTION; the unlock
     * screens send it, and LockReceiver handles it as UNLOCK_ACTION.
     */
    public static final String COM_GEETOL_APP_LOCK = "com.geetol.app_lock";
    /**
     * Extra key under which unlock broadcasts carry the unlocked package name.
     */
    public static final String LOCK_SERVICE_LASTAPP = "LOCK_SERVICE_LASTAPP";
    public static final String UNLOCK_ACTION = "UNLOCK_ACTION";
    private Context context; // 上下文
    /**
     * Replaced by the VIP thread only when both update and VIP data are cached; the lock decision
     * reads DataSaveUtils and JudgeVipUtils directly.
     */
    private Vip vip;
    private ActivityManager activityManager;
    private CommLockInfoManager commLockInfoManager;
    private LockReceiver receiver;
    /**
     * Package named in the last unlock broadcast; it is only logged.
     */
    private String lastUnlockPackageName = "";
    /**
     * volatile, so both worker loops see the false written by onDestroy from the main thread;
     * onCreate sets it true before starting them.
     */
    public volatile boolean threadIsTerminate = false; // 是否终止线程
    /**
     * Set when an unlock screen is launched, and cleared only when the top app is not locked. As a
     * result, one visit to a locked app opens a single screen, not one per 50 ms poll.
     */
    public boolean isLocking = false; // 是否正在锁界面显示
    /**
     * Written by the polling thread: true while the top app equals the saved last-entered package,
     * and false once it differs. The screen-off handler relocks only when it is true.
     */
    public static boolean isActionLock = false; // 是否是】手动点击，退出主页面锁定，】还是【自动打开，点击锁应用锁定】
    private MediaPlayer mediaPlayer; // 音频播放 声音重头
    private static final int GRAY_SERVICE_ID = 1001; // 灰色保活
    private IBinder binder;
    private ServiceConnection connection;
    /**
     * Guard service intent chosen by API level in initOtherServices; below 4.3 it stays null and
     * no guard is started or bound.
     */
    private Intent intent; // 中间过渡
    /**
     * True after a bind call, so onDestroy unbinds only a bound connection.
     */
    private boolean unbind = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On 8.0+ this channel must exist before createNotificationChannel posts a notification on
        // CHANNEL_ONE_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(false);//如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
            notificationChannel.setShowBadge(false);//是否显示角标
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
        }
        // Below 4.4 the service goes to the foreground with a blank Notification, and
        // GrayInnerService is not started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else {
            Intent innerIntent = new Intent(this, GrayInnerService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On 8.0+ the gray service must be started as a foreground service; this service
                // then calls startForeground itself through createNotificationChannel.
                startForegroundService(innerIntent);
                try {
                    // 吊起一个 Notification
                    createNotificationChannel();
                } catch (Exception e) {

                }
            } else {
                // Before 8.0 the gray service is started normally, and this service shows a blank
                // notification under GRAY_SERVICE_ID.
                startService(innerIntent);
                startForeground(GRAY_SERVICE_ID, new Notification());
            }
        }
        // Both Exception and Error are caught, so a failed guard start or bind does not stop the
        // rest of this start command.
        try {
            // 守护service，提升后台启动
            CheckAndStartOtherService();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        // 若是oppo、华为机型，则提高优先级
        if (MobileInfoUtils.getMobileType().equals("OPPO") || MobileInfoUtils.getMobileType().equals("HUAWEI")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Same make and API checks as in onCreate, where mediaPlayer is created; playback
                // loops through onCompletion at zero volume.
                if (!mediaPlayer.isPlaying()) {
                    // 开始播放
                    mediaPlayer.start();
                    // 设置其音量为最小
                    mediaPlayer.setVolume(0f, 0f);
                }
            }
        }
        return START_STICKY;
    }

    /**
     * Builds a notification on CHANNEL_ONE_ID, which onStartCommand creates first, and moves the
     * service to the foreground with id 1.
     */
    private void createNotificationChannel() {
        // 以前台通知启动服务
        startForeground(1, new Notification.Builder(this)
                .setContentTitle("New Message")
                .setContentText("You've received new messages.")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setChannelId(CHANNEL_ONE_ID)
                .build());
    }

    /**
     * 守护过渡service
     */
    private void CheckAndStartOtherService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 安卓5.0以上的开启jobService轮询，保证进程保存在后台
            if (!ServiceCheckUtils.isServiceWorked(this, "com.gtdev5.app_lock.service.JobHandlerService")) { // 判断是否已经开启
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On 8.0+ a start from the background must go through startForegroundService.
                    startForegroundService(intent);
                } else {
                    startService(intent); // 开启
                }
            }
            // Binds on every start command, whether or not the guard was already running.
            bindService(intent, connection, BIND_IMPORTANT);
            unbind = true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) { // 安卓5.0以下，18(4.3)以上开启notificationService守护
            // Rebuilds the same listener intent that initOtherServices set for this API range.
            intent = new Intent(this, NotificationListenerService.class);
            if (!ServiceCheckUtils.isServiceWorked(this, "com.gtdev5.app_lock.service.NotificationListenerService")) { // 判断是否已经开启
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent); // 开启
                }
            }
            Log.e("zeoy", "绑定18以上的服务");
            bindService(intent, connection, BIND_IMPORTANT);
            unbind = true;
        }
    }

    /**
     * 循环监听音乐播放完成事件
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // 重新开始
        mp.start();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Must run before anything else, because it sets intent and connection, which
            // onStartCommand uses after onCreate returns.
            initOtherServices();
        } catch (Exception e) {

        }
        if (MobileInfoUtils.getMobileType().equals("OPPO") || MobileInfoUtils.getMobileType().equals("HUAWEI")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mediaPlayer = MediaPlayer.create(this, R.raw.equal); // 创建其音源对象
                mediaPlayer.setOnCompletionListener(this);
            }
        }
        context = this;
        // Set before either thread starts, so both loops are entered.
        threadIsTerminate = true;
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        commLockInfoManager = new CommLockInfoManager(this);
        // 注册广播
        receiver = new LockReceiver();
        // Screen off triggers a relock, while the two unlock actions only record a package.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(COM_GEETOL_APP_LOCK);
        filter.addAction(UNLOCK_ACTION);
        registerReceiver(receiver, filter);

        // 检测vip状态
        new Thread() {
            @Override
            public void run() {
                while (threadIsTerminate) {
                    // When either piece of data is missing, the previous vip value is kept.
                    if (DataSaveUtils.getInstance().getUpdate() != null && DataSaveUtils.getInstance().getVip() != null) { // 刷新vip状态
                        vip = DataSaveUtils.getInstance().getVip();
                    }
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

        // 检测启动最上层应用
        new Thread() {
            @Override
            public void run() {
                while (threadIsTerminate) {
                    // Stays empty if the lookup throws or finds no foreground event; an empty name
                    // skips the relock block below.
                    String topApp = "";
                    try {
                        //获取顶部app
                        topApp = getLauncherTopApp(LockService.this, activityManager);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 上次进入的加锁应用包名
                    String last_topApp = SpUtils.getmInstance().getString("lock_last_load_package_name", "");
                    // Example: the last entered app is com.a and the top app is now com.b.
                    // isActionLock becomes false. If com.b is a home app or its name contains
                    // "launcher" and isSetUnLock(com.a) holds, com.a is relocked and the saved
                    // name cleared, so this runs once.
                    if (!TextUtils.isEmpty(last_topApp) && !TextUtils.isEmpty(topApp)) {
                        if (!last_topApp.equals(topApp)) { // 当前应用不是上次进入的应用
                            isActionLock = false;// 若是上一个包名不等于此时的包名，则退出锁
                            if (getHomes().contains(topApp) || topApp.contains("launcher")) { // 如果是回到主桌面 等带launcher的入口点
                                if (commLockInfoManager.isSetUnLock(last_topApp)) {
                                    Log.e("zeoy", "锁住当前包名" + last_topApp);
                                    commLockInfoManager.lockCommApplication(last_topApp);// 锁住上次的包名
                                    SpUtils.getmInstance().putString("lock_last_load_package_name", "");
                                }
                            }
                        } else {
                            isActionLock = true;// 仍在上次进入的应用中
                        }
                    }

                    // VIP users get passwordLock. Others get it only while novip_stilltip is true,
                    // which is also its value when it was never set.
                    if (commLockInfoManager.isLockedPackageName(topApp)) {
                        if (DataSaveUtils.getInstance().isVip() || JudgeVipUtils.JudgeVip()) {
                            passwordLock(topApp);
                        } else { // 非vip处理
                            if (SpUtils.getmInstance().getBoolean("novip_stilltip", true)) { // 默认锁
                                passwordLock(topApp);
                            }
                        }
                    } else {
                        // Leaving every locked app resets the flag, so the next visit to one opens
                        // an unlock screen again.
                        isLocking = false;
                    }
                    try {
                        // With a 50 ms sleep, a locked app is noticed within about one interval
                        // plus the lookup time.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 初始化其他service
     */
    private void initOtherServices() {
        binder = new KeepLiveAidlInterface.Stub() {
            @Override
            public String getServiceName() throws RemoteException {
                return "LockService";
            }
        };
        // The guard is chosen once here, and CheckAndStartOtherService and onServiceDisconnected
        // both use this intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 安卓5.0以上的开启jobService轮询，保证进程保存在后台
            intent = new Intent(this, JobHandlerService.class);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) { // 安卓5.0以下，18(4.3)以上开启notificationService守护
            intent = new Intent(this, NotificationListenerService.class);
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // 连接时的回调
                Log.e("zeoy", "【主锁服务绑定成功】");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // 断开连接是的回调，可以尝试重新连接
                Log.e("zeoy", "【守护停止   -  启动  -  守护】");
                // Restarts the guard before rebinding, through startForegroundService on 8.0+, so
                // it runs again even if it was stopped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent); // 开启
                }
                bindService(intent, connection, BIND_IMPORTANT);
                unbind = true;
            }
        };
    }

    /**
     * Clears this app's own activities first, then launches at most one unlock screen until the
     * polling thread resets isLocking. Lock_type 0 opens the gesture screen and 1 the number
     * screen; any other value launches nothing but leaves isLocking true.
     */
    private void passwordLock(String topApp) {
        try {
            // 清除应用的所有界面
            MyApplication.getInstance().clearAllActivity();
            if (!isLocking) {
                isLocking = true;
                //判断当前锁类型
                int mode = SpUtils.getmInstance().getInt("Lock_type");
                switch (mode) {
                    case 0: //手势
                        Intent intent1 = new Intent(this, GestureUnLockActivity.class);
                        intent1.putExtra("lock_package_name", topApp);
                        // NEW_TASK is required to start an activity from a service context.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                        break;
                    case 1: //密码
                        Intent intent2 = new Intent(this, NumberUnLockActivity.class);
                        intent2.putExtra("lock_package_name", topApp);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 解锁广播接收器
     */
    class LockReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case COM_GEETOL_APP_LOCK:
                case UNLOCK_ACTION: // 解锁应用一次
                    lastUnlockPackageName = intent.getStringExtra(LOCK_SERVICE_LASTAPP);
                    Log.e("zeoy", "当前包名解锁" + lastUnlockPackageName);
                    break;
                case Intent.ACTION_SCREEN_OFF: // 锁机，锁住上次的包名
                    Log.e("zeoy", "屏幕关闭，锁住最后的包名" + lastUnlockPackageName);
                    // The screen-off time is stored before any relock happens.
                    SpUtils.getmInstance().putLong("lock_curr_milliseconds", System.currentTimeMillis());
                    String s = SpUtils.getmInstance().getString("lock_last_load_package_name", "");
                    if (!TextUtils.isEmpty(s)) {
                        // Relocks only when the polling thread last saw the saved package in
                        // front, then clears the saved name so a later screen off does nothing.
                        if (isActionLock) { // 仍在上次进入的应用中才上锁
                            commLockInfoManager.lockCommApplication(s);
                            SpUtils.getmInstance().putString("lock_last_load_package_name", "");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 获取启动Top app，桌面app
     */
    public String getLauncherTopApp(Context context, ActivityManager mActivityManager) {
        //5.0以后需要用这方法
        String topPackageName = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before 5.0 the top activity of the first running task gives the foreground app.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = mActivityManager.getRunningTasks(1);
            if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
                ComponentName componentName = runningTaskInfos.get(0).topActivity;
                topPackageName = componentName.getPackageName();
                return topPackageName;
            }
        } else {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long endTime = System.currentTimeMillis();
            // Scans the last 10 s of usage events, and the last MOVE_TO_FOREGROUND wins. For
            // events com.a then com.b the result is com.b. With no such event, or no
            // UsageStatsManager, the result is "".
            long beginTime = endTime - 10000; //10秒
            // One Event object is reused, and getNextEvent fills it in place.
            UsageEvents.Event event = new UsageEvents.Event();
            UsageEvents usageEvents = null;
            if (usageStatsManager != null) {
                usageEvents = usageStatsManager.queryEvents(beginTime, endTime);
            }
            while (usageEvents != null && usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    topPackageName = event.getPackageName();
                }
            }
            if (!TextUtils.isEmpty(topPackageName)) {
                return topPackageName;
            }
        }
        return "";
    }

    /**
     * @return 获取当前手机所有桌面名称
     */
    private List<String> getHomes() {
        List<String> names = new ArrayList<>();
        PackageManager packageManager = this.getPackageManager();
        // 属性
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Packages whose activities answer the HOME intent are queried fresh on each call, which
        // can happen every 50 ms while the top app changes.
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }

    @Override
    public void onDestroy() {
        // Clearing the flag ends both worker loops once their current sleep finishes.
        threadIsTerminate = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        Intent intent = new Intent();
        intent.setAction("startService");
        sendBroadcast(intent);
        // Unbinds only if a bind was made, because unbinding a connection that was never bound
        // throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (unbind) {
                unbindService(connection);
                unbind = false;
            }
        }
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * 灰色保活 内部service
     */
    public static class GrayInnerService extends Service {

        /**
         * On 8.0+ it shows a foreground notification so that the startForegroundService call from
         * LockService is answered, then removes it and stops itself.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder builder = new Notification.Builder(this.getApplicationContext()); // 获取Builder
                builder.setSmallIcon(R.mipmap.ic_launcher); //设置小图标
                //安卓8.0以上需要通知渠道
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("1010", "CHANNEL_ONE_NAME", NotificationManager.IMPORTANCE_MIN);
                    notificationChannel.enableLights(false);//如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
                    notificationChannel.setShowBadge(false);//是否显示角标
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    manager.createNotificationChannel(notificationChannel);
                    builder.setChannelId("1010");
                }
                Notification notification = builder.build(); // 获取构建好的Notification
                startForeground(1, notification);
            }
            // Runs on every API level, so the service leaves the foreground and stops within the
            // same start command.
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
