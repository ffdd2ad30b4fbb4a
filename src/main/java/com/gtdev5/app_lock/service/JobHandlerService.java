/*
 * Runs as a foreground job service that keeps NotificationListenerService started and bound, and
 * schedules itself as a job. onCreate must run first, because it builds the listener intent, the
 * binder and the connection that onStartCommand binds with. Each start command starts the listener
 * if it is not reported running, binds it, and schedules a job keyed by the start id. When the
 * binding drops, the connection restarts and rebinds the listener; onStopJob also restarts it, and
 * onDestroy unbinds and starts this service again.
 */
package com.gtdev5.app_lock.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.gtdev5.app_lock.KeepLiveAidlInterface;
import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.util.ServiceCheckUtils;

/**
 * 定时任务服务，守护通知监听服务
 */
public class JobHandlerService extends JobService {

    /**
     * Built in onCreate; on disconnect it restarts NotificationListenerService and rebinds with
     * itself.
     */
    private ServiceConnection connection;
    private Binder binder;
    /**
     * Set only after a bind call returns, so onDestroy calls unbindService only for a connection
     * that was bound.
     */
    private boolean unbind = false;
    private Intent intent;
    private JobScheduler mJobScheduler; // 任务管理调度类

    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        // 获取JobScheduler实例
        mJobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        // The job id is the start id, so each start command schedules under its own id;
        // JobScheduler replaces an earlier job that has the same id.
        JobInfo.Builder jobBuilder = new JobInfo.Builder(startId, new ComponentName(getPackageName(), JobHandlerService.class.getName()));
        // Interval in milliseconds; with the two requirements below, the job runs only while the
        // device is both charging and idle.
        jobBuilder.setPeriodic(5000);
        // 是否仅在充电时执行任务
        jobBuilder.setRequiresCharging(true);
        // 设置设备重启后，是否重新执行任务
        jobBuilder.setPersisted(true);
        // 当设备闲置状态下，是否可执行任务
        jobBuilder.setRequiresDeviceIdle(true);

        // The check matches the full class name string, so it must track the listener's package
        // and name.
        if (!ServiceCheckUtils.isServiceWorked(this, "com.gtdev5.app_lock.service.NotificationListenerService")) {
            startService(new Intent(this, NotificationListenerService.class));
        }

        try {
            // Binds NotificationListenerService, the service it guards, and sets unbind only if
            // bindService does not throw.
            bindService(intent, connection, BIND_IMPORTANT);
            // Bind failures are swallowed, and unbind then stays false.
            unbind = true;
        } catch (Exception e) {

        }
        // schedule returns a positive code on success and zero on failure; the result only picks
        // the printed message.
        int rs = mJobScheduler.schedule(jobBuilder.build());
        if (rs <= 0) {
            System.out.println("工作失败");
        } else {
            System.out.println("工作成功");
        }
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must exist before the connection below, which reuses it on disconnect, and before
        // onStartCommand binds with it.
        intent = new Intent(this, NotificationListenerService.class);
        binder = new KeepLiveAidlInterface.Stub() {
            @Override
            public String getServiceName() throws RemoteException {
                return "KeepAccessibilityService";
            }
        };
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                startService(intent);
                // Restarted before the rebind, so the listener also runs on its own and not only
                // while bound.
                bindService(intent, connection, BIND_ADJUST_WITH_ACTIVITY);
                unbind = true;
            }
        };
        // 修改为前台服务
        startForeground(1, startNotification());
    }

    private Notification startNotification() {
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext()); // 获取Builder
        builder.setSmallIcon(R.mipmap.ic_launcher); //设置小图标
        //安卓8.0以上需要通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel id "1010" is also used by NotificationListenerService and GrayInnerService,
            // and creating it again does not add a second channel.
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
    public boolean onStartJob(JobParameters params) {
        // Returning false tells the scheduler the job has already finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // A stopped job is used as one more chance to restart the listener.
        if (!ServiceCheckUtils.isServiceWorked(this, "com.gtdev5.app_lock.service.NotificationListenerService")) {
            startService(new Intent(this, NotificationListenerService.class));
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (unbind) {
                unbindService(connection);
                unbind = false;
            }
        }
        // Starting itself again right after teardown brings the service back through onCreate and
        // onStartCommand.
        startService(new Intent(getApplicationContext(), JobHandlerService.class));
    }
}
