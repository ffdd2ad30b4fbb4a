/*
 * Checks CommLockInfoManager against apps registered in Robolectric's package manager and rows
 * stored with LitePal, along with MyApplication.clearAllActivity. setUp registers two launcher
 * apps. The tests either build the table from a launcher query or save rows directly, then step
 * one package through the lock states the manager reports.
 */
package com.gtdev5.app_lock.db;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.gtdev5.app_lock.application.MyApplication;
import com.gtdev5.app_lock.bean.CommLockInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommLockInfoManagerTest {

    private MyApplication app;
    private CommLockInfoManager manager;

    /** 在包管理器里装一个有桌面入口的应用 */
    public static void installLauncherApp(String pkg) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(component, filter);
    }

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        manager = new CommLockInfoManager(app);
        installLauncherApp("com.example.chat");
        installLauncherApp("com.example.bank");
    }

    @Test
    public void instanceTableMakesOneRowPerLauncherAppWithoutThisApp() throws Exception {
        // The app's own package is registered as a launcher app too, so the query includes it and
        // the table must still leave it out.
        installLauncherApp(app.getPackageName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = app.getPackageManager().queryIntentActivities(main, 0);
        manager.instanceCommLockInfoTable(apps);

        List<CommLockInfo> rows = manager.getAllCommLockInfos();
        // Two rows, chat and bank; the app's own package is skipped.
        assertEquals(2, rows.size());
        for (CommLockInfo row : rows) {
            assertFalse(row.getPackageName().equals(app.getPackageName()));
            // New rows start neither locked nor set to unlock.
            assertFalse(row.isLocked());
            assertFalse(row.isSetUnLock());
        }
    }

    @Test
    public void lockStatesAndDelete() throws Exception {
        CommLockInfo chat = new CommLockInfo("com.example.chat", false);
        CommLockInfo bank = new CommLockInfo("com.example.bank", false);
        // Rows are saved directly here, without instanceCommLockInfoTable.
        org.litepal.crud.DataSupport.saveAll(Arrays.asList(chat, bank));

        // setLockConnApplication makes chat both locked and isSetUnLock true, and leaves bank
        // unlocked.
        manager.setLockConnApplication("com.example.chat");
        assertTrue(manager.isLockedPackageName("com.example.chat"));
        assertTrue(manager.isSetUnLock("com.example.chat"));
        assertFalse(manager.isLockedPackageName("com.example.bank"));

        // 解锁一次：不再锁住，但仍在加锁列表中
        manager.unLockCommApplication("com.example.chat");
        assertFalse(manager.isLockedPackageName("com.example.chat"));
        assertTrue(manager.isSetUnLock("com.example.chat"));

        // lockCommApplication locks it again while it stays in the list.
        manager.lockCommApplication("com.example.chat");
        assertTrue(manager.isLockedPackageName("com.example.chat"));

        // setUnLockCommApplication takes it out entirely: neither locked nor set.
        manager.setUnLockCommApplication("com.example.chat");
        assertFalse(manager.isLockedPackageName("com.example.chat"));
        assertFalse(manager.isSetUnLock("com.example.chat"));

        // Deleting by list removes only the chat row.
        manager.deleteCommLockInfoTable(Arrays.asList(chat));
        List<CommLockInfo> rows = manager.getAllCommLockInfos();
        assertEquals(1, rows.size());
        assertEquals("com.example.bank", rows.get(0).getPackageName());
        // A package with no row is reported as not locked.
        assertFalse(manager.isLockedPackageName("com.example.none"));
    }

    @Test
    public void clearAllActivityFinishesOpenActivities() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        app.clearAllActivity();
        // Idling lets any work posted by clearAllActivity run before both activities are checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(first.get().isFinishing());
        assertTrue(second.get().isFinishing());
    }
}
