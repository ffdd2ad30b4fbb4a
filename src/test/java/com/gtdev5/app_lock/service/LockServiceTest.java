/*
 * Checks when LockService opens an unlock screen or locks an app again, under Robolectric.
 * Foreground apps are faked as usage events, CHAT is stored as a locked app before each test, and
 * preferences are set through SpUtils. The service reacts on its own after startService, so
 * results are awaited with Waits.until or a short sleep instead of being read at once. Each test
 * builds at most one service controller, which tearDown destroys.
 */
package com.gtdev5.app_lock.service;

import android.app.Activity;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;

import com.google.gson.Gson;
import com.gtdev5.app_lock.Waits;
import com.gtdev5.app_lock.activity.GestureUnLockActivity;
import com.gtdev5.app_lock.activity.NumberUnLockActivity;
import com.gtdev5.app_lock.application.MyApplication;
import com.gtdev5.app_lock.bean.CommLockInfo;
import com.gtdev5.app_lock.db.CommLockInfoManager;
import com.gtdev5.app_lock.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    private static final String CHAT = "com.example.chat";
    private MyApplication app;
    private CommLockInfoManager manager;
    private ServiceController<LockService> controller;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        manager = new CommLockInfoManager(app);
        // CHAT's row is saved first and then marked through the manager, so every test starts with
        // CHAT as a locked app.
        DataSupport.saveAll(Collections.singletonList(new CommLockInfo(CHAT, false)));
        manager.setLockConnApplication(CHAT);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /** 这些应用依次来到前台 */
    private void toFront(String... pkgs) {
        // Events start one second in the past and are 100 ms apart. toFront(CHAT, home) puts CHAT
        // at now − 900 ms and home at now − 800 ms, so the last package given is the newest
        // foreground app.
        long time = System.currentTimeMillis() - 1000;
        for (String pkg : pkgs) {
            shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(pkg, time += 100, UsageEvents.Event.MOVE_TO_FOREGROUND);
        }
    }

    private void startService() {
        controller = Robolectric.buildService(LockService.class).create().startCommand(0, 1);
    }

    private Intent lockScreen() {
        // Waits until the service has started an activity, then takes that intent off the queue,
        // so a later getNextStartedActivity sees only newer starts.
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static void saveVip(String time) {
        // isout is true in every call, so saves made through this differ only in the expiry time.
        DataSaveUtils.getInstance().saveUpdate(new Gson().fromJson(
                "{\"issucc\":true,\"vip\":{\"isout\":true,\"time\":\"" + time + "\"}}", UpdateBean.class));
    }

    @Test
    public void lockedAppInFrontOpensUnlockScreenOfCurrentKindOnce() throws Exception {
        SpUtils.getInstance().putInt("Lock_type", 1);
        // An activity of the app is open while CHAT is in front; the service is expected to finish
        // it when the lock screen opens.
        Activity own = Robolectric.buildActivity(Activity.class).setup().get();
        toFront(CHAT);
        startService();
        Intent lock = lockScreen();
        assertEquals(NumberUnLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(CHAT, lock.getStringExtra("lock_package_name"));
        assertTrue(own.isFinishing());
        // The service keeps running for another 300 ms, and no second lock screen may open for the
        // same front app.
        Thread.sleep(300);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void goingHomeAfterUnlockRelocks() {
        // 装一个桌面应用
        ComponentName home = new ComponentName("com.example.home", "com.example.home.Home");
        // A MAIN filter with the HOME and DEFAULT categories makes the package manager treat
        // com.example.home as a launcher.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
        manager.unLockCommApplication(CHAT);
        SpUtils.getInstance().putString("lock_last_load_package_name", CHAT);
        toFront(CHAT, "com.example.home");
        startService();
        // 服务先锁上应用，再清空记录的包名
        Waits.until(() -> "".equals(SpUtils.getInstance().getString("lock_last_load_package_name")));
        // The lock is written before the name is cleared, so the wait above is enough for this
        // check. No lock screen opens because home is in front.
        assertTrue(manager.isLockedPackageName(CHAT));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void screenOffWhileStillInUnlockedAppRelocks() {
        manager.unLockCommApplication(CHAT);
        SpUtils.getInstance().putString("lock_last_load_package_name", CHAT);
        // isActionLock is static and keeps its value from earlier tests, so it is reset before the
        // service can set it.
        LockService.isActionLock = false;
        toFront(CHAT);
        startService();
        Waits.until(() -> LockService.isActionLock);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The screen-off broadcast is delivered only when the main looper idles.
        shadowOf(getMainLooper()).idle();
        assertTrue(manager.isLockedPackageName(CHAT));
        assertEquals("", SpUtils.getInstance().getString("lock_last_load_package_name"));
    }

    @Test
    public void huaweiLoopsSilentSoundUntilDestroyed() {
        ShadowBuild.setManufacturer("HUAWEI");
        // Gives every data source an empty MediaInfo, so the shadow player accepts whatever sound
        // the service plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        startService();
        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "mediaPlayer");
        assertTrue(player.isPlaying());
        controller.destroy();
        // Cleared so tearDown does not destroy the service a second time.
        controller = null;
        // END means the player was released on destroy, not just stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void noVipAndNoStillTipLocksNothingUntilVipTimeIsAhead() throws Exception {
        SpUtils.getInstance().putBoolean("novip_stilltip", false);
        saveVip("2000-01-01 00:00:00");
        toFront(CHAT);
        startService();
        // peek, not get, leaves the queue as it is, so the lockScreen call below still waits for
        // the first start.
        Thread.sleep(300);
        assertNull(shadowOf(app).peekNextStartedActivity());
        // The future expiry is saved while the same service runs, and it takes effect without a
        // restart. Lock_type is not set in this test, and the gesture screen opens.
        saveVip("2099-12-31 23:59:59");
        assertEquals(GestureUnLockActivity.class.getName(), lockScreen().getComponent().getClassName());
    }
}
