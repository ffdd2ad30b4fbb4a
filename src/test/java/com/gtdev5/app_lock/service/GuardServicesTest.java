/*
 * Checks, under Robolectric, how the app's background services start one another and what they do
 * once started. Each test drives a service through a Robolectric controller, or a broadcast
 * receiver through a broadcast, then reads the shadow application's record of started services,
 * bound connections and added windows. Broadcasts are handled only once the main looper is idled.
 * getNextStartedService removes the intent it returns, so later checks see only newer starts.
 */
package com.gtdev5.app_lock.service;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.WindowManager;

import com.gtdev5.app_lock.KeepLiveAidlInterface;
import com.gtdev5.app_lock.floatView.FloatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuardServicesTest {

    /**
     * The shared Robolectric application; its shadow records every service start and bind made by
     * the code under test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** 启动了 cls 并绑定了它（绑定也记在启动的服务里） */
    private void assertStartedAndBound(Class<?> cls) {
        List<Intent> intents = shadowOf(app).getAllStartedServices();
        // Exactly two entries, so a start of any other service, or a second start of cls, fails
        // here.
        assertEquals(2, intents.size());
        for (Intent intent : intents) {
            assertEquals(cls.getName(), intent.getComponent().getClassName());
        }
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void startReceiverStartsLockServiceWhenNotRunning() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Delivers the boot broadcast to its receiver; before the idle nothing has been started
        // yet.
        shadowOf(getMainLooper()).idle();
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LockService.class);
        // Makes ActivityManager report LockService as running, so the startService broadcast below
        // must start nothing.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        app.sendBroadcast(new Intent("startService"));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void jobServiceStartsAndBindsNotificationListener() {
        Robolectric.buildService(JobHandlerService.class).create().startCommand(0, 1);
        assertStartedAndBound(NotificationListenerService.class);
    }

    @Test
    public void notificationListenerStartsAndBindsLockService() {
        Robolectric.buildService(NotificationListenerService.class).create().startCommand(0, 1);
        assertStartedAndBound(LockService.class);
    }

    @Test
    public void notificationListenerGivesTheSystemItsListenerBinder() {
        NotificationListenerService service = Robolectric.buildService(NotificationListenerService.class).create().get();
        // onBind chooses by intent: the system's SERVICE_INTERFACE action gets the platform's
        // notification-listener binder, and an explicit intent for the class gets the app's own
        // AIDL binder.
        IBinder system = service.onBind(new Intent(NotificationListenerService.SERVICE_INTERFACE));
        assertNotNull(system.queryLocalInterface("android.service.notification.INotificationListener"));
        IBinder guard = service.onBind(new Intent(app, NotificationListenerService.class));
        assertTrue(guard instanceof KeepLiveAidlInterface);
    }

    @Test
    public void grayInnerServicePostsNotificationAndStops() {
        LockService.GrayInnerService service = Robolectric.buildService(LockService.GrayInnerService.class)
                .create().startCommand(0, 1).get();
        // Foreground notification id 1 on channel 1010; within this one start the service also
        // leaves the foreground and stops itself.
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("1010"));
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void floatServiceShowsWindowOnlyWithOverlayPermissionAndHidesIt() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        FloatService.start(app, "show");
        Intent show = shadowOf(app).getNextStartedService();
        // One controller, so one service instance, handles all three starts; startIds 1, 2 and 3
        // keep them apart.
        ServiceController<FloatService> controller = Robolectric.buildService(FloatService.class, show).create().startCommand(0, 1);
        // No overlay permission yet, so the show request adds no window.
        assertTrue(windows.getViews().isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        // The same show intent again, now with permission to draw overlays: exactly one view is
        // added.
        controller.startCommand(0, 2);
        assertEquals(1, windows.getViews().size());

        FloatService.start(app, "hide");
        // The hide intent reaches the same instance, which removes the window it added.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        assertTrue(windows.getViews().isEmpty());
    }
}
