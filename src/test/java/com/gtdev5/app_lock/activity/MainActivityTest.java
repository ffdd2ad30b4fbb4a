package com.gtdev5.app_lock.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.application.MyApplication;
import com.gtdev5.app_lock.bean.CommLockInfo;
import com.gtdev5.app_lock.db.CommLockInfoManager;
import com.gtdev5.app_lock.feedback.activity.FeedbackListActivity;
import com.gtdev5.app_lock.feedback.activity.LogoutActivity;
import com.gtdev5.app_lock.floatView.FloatService;
import com.gtdev5.app_lock.receiver.StartReceiver;
import com.gtdev5.app_lock.service.LockService;
import com.gtdev5.app_lock.util.SpUtils;
import com.gtdev5.app_lock.view.MyScrollView;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import cn.bingoogolapple.bgabanner.BGABanner;
import server.MakerServer;

import static android.os.Looper.getMainLooper;
import static com.gtdev5.app_lock.db.CommLockInfoManagerTest.installLauncherApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    private MakerServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MakerServer().start();
        ShadowSettings.setCanDrawOverlays(true);
        // The app itself plus 25 launcher apps, app10 to app34, are installed. The app's own
        // package is never listed, so the table holds 25.
        installLauncherApp(app.getPackageName());
        for (int i = 10; i < 35; i++) {
            installLauncherApp("com.example.app" + i);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void tap(ListView list) {
        // This always taps row 0, and a tap moves that row to the other list.
        list.performItemClick(null, 0, 0);
    }

    private String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String tip() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_boot_tip)).getText().toString();
    }

    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        // This drains the started-service queue, so each call sees only services started since the
        // previous call.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void tapMovesRowBetweenListsAndChoiceHoldsAfterRestart() {
        MainActivity activity = start();
        ListView locked = activity.findViewById(R.id.main_Lock_listView), unlocked = activity.findViewById(R.id.main_unlock_ListView);
        assertEquals(0, locked.getCount());
        // The unlocked list shows a first page of 10 of the 25 apps.
        assertEquals(10, unlocked.getCount());
        String pkg = ((CommLockInfo) unlocked.getItemAtPosition(0)).getPackageName();
        tap(unlocked);
        assertEquals(pkg, ((CommLockInfo) locked.getItemAtPosition(0)).getPackageName());
        assertEquals(9, unlocked.getCount());
        CommLockInfoManager manager = new CommLockInfoManager(app);
        assertTrue(manager.isLockedPackageName(pkg));

        // 重开：选择还在；新装的应用补进来，卸载的删掉，本应用不在表里
        installLauncherApp("com.example.new");
        // Both the launcher activity and the package are removed, so the app drops out of launcher
        // queries.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName("com.example.app11", "com.example.app11.Main"));
        shadowOf(app.getPackageManager()).removePackage("com.example.app11");
        locked = start().findViewById(R.id.main_Lock_listView);
        assertEquals(1, locked.getCount());
        List<String> table = manager.getAllCommLockInfos().stream().map(CommLockInfo::getPackageName).collect(Collectors.toList());
        // The count of 25 is the 24 remaining example apps plus com.example.new.
        assertEquals(25, table.size());
        assertTrue(table.contains("com.example.new"));
        assertFalse(table.contains("com.example.app11") || table.contains(app.getPackageName()));

        tap(locked);
        assertEquals(0, locked.getCount());
        // Unlocking clears the table entry too, not only the list row.
        assertFalse(manager.isSetUnLock(pkg));
    }

    @Test
    public void unlockedListGrowsAPageAtTheBottomThenSaysItIsTheEnd() {
        MainActivity activity = start();
        MyScrollView scroll = activity.findViewById(R.id.main_scrollview);
        ListView unlocked = activity.findViewById(R.id.main_unlock_ListView);
        // An ACTION_UP at the bottom of the scroll view asks for the next page.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        assertEquals(10, unlocked.getCount());
        // Pages grow by 10: 10, then 20, then 25 when only 5 remain.
        for (int rows : new int[]{20, 25}) {
            shadowOf(getMainLooper()).idle();
            // The first idle lets the list lay out before scrolling past its end.
            scroll.scrollTo(0, 100000);
            scroll.dispatchTouchEvent(up);
            shadowOf(getMainLooper()).idle();
            assertEquals(rows, unlocked.getCount());
            // 全部显示了才说到底
            assertEquals(rows == 25 ? "已经到底部了哦" : null, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void lockingOnACleaningMakerAsksForTheWhitelistFirst() {
        // The manufacturer is set before the activity is built, so the tap sees it.
        ShadowBuild.setManufacturer("HUAWEI");
        MainActivity activity = start();
        ListView locked = activity.findViewById(R.id.main_Lock_listView), unlocked = activity.findViewById(R.id.main_unlock_ListView);
        // 华为默认要先设白名单；第二轮是又置上的标志
        for (int button : new int[]{R.id.dialog_boot_cancel, R.id.dialog_boot_ok}) {
            if (button == R.id.dialog_boot_ok) {
                // Cancel also clears the flag, so it is set again to make the dialog show a second
                // time.
                SpUtils.getInstance().putBoolean("need_set_background", true);
            }
            tap(unlocked);
            assertTrue(tip().contains("白名单"));
            assertEquals(0, locked.getCount());
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            // Either button clears need_set_background, and neither one locks the row.
            assertFalse(SpUtils.getInstance().getBoolean("need_set_background", true));
        }
        // With the flag cleared, the tap locks the row directly.
        tap(unlocked);
        assertEquals(1, locked.getCount());
    }

    @Test
    public void loginStateQqAndBanner() throws Exception {
        // 服务器替身答的更新数据
        DataSaveUtils.getInstance().saveUpdate(new Gson().fromJson(new FileReader("stubs/server/update.json"), UpdateBean.class));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TextView head = activity.findViewById(R.id.head_back);
        assertEquals("登录/注册", head.getText().toString());
        assertEquals("QQ:800012345", ((TextView) activity.findViewById(R.id.qq)).getText().toString());
        activity.findViewById(R.id.login).performClick();
        assertEquals(CodeLoginActivity.class.getName(), started(activity));
        activity.findViewById(R.id.kefu).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", shadowOf(activity).getNextStartedActivity().getDataString());

        SpUtils.getInstance().putBoolean("user_name", true);
        SpUtils.getInstance().putString("phone_number", "13800138000");
        // Pause and resume reread the login state. A long number is cut to 8 digits plus "...", so
        // 13800138000 becomes 13800138....
        controller.pause().resume();
        assertEquals("13800138...", head.getText().toString());

        // 横幅只放 A02 的两条广告，点第二条打开它的链接
        BGABanner banner = activity.findViewById(R.id.main_banner);
        // Child 0 of BGABanner is its ViewPager. Its count of 2 means the other ads are left out.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        banner.getItemImageView(1).performClick();
        assertEquals("http://api.example/ads/2.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        MainActivity activity = start();
        // Each row holds the clicked view id, the expected activity, and the "url" extra, which is
        // null for non-browser screens.
        Object[][] items = {{R.id.main_yhxy, BrowserActivity.class, MyApplication.URL_USER},
                {R.id.main_yszc, BrowserActivity.class, MyApplication.URL_POLICY}, {R.id.huiyuan, MemberActivity.class, null},
                {R.id.genghuanjeisuomoshi, ChangeUnLockActivity.class, null}, {R.id.xiugaimima, UpdateGestureActivity.class, null},
                {R.id.fankui, FeedbackListActivity.class, null}, {R.id.guanyu, AboutActivity.class, null}};
        for (Object[] item : items) {
            activity.findViewById((int) item[0]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), next.getComponent().getClassName());
            assertEquals(item[2], next.getStringExtra("url"));
        }
        // The change-password entry follows Lock_type: 0 opens the gesture editor and 1 opens the
        // number editor.
        SpUtils.getInstance().putInt("Lock_type", 1);
        activity.findViewById(R.id.xiugaimima).performClick();
        assertEquals(UpdateNumberPwdActivity.class.getName(), started(activity));

        // Account deletion needs the login flag. Without it, only a toast is shown.
        activity.findViewById(R.id.zhuxiao).performClick();
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        SpUtils.getInstance().putBoolean("user_name", true);
        activity.findViewById(R.id.zhuxiao).performClick();
        assertEquals(LogoutActivity.class.getName(), started(activity));
    }

    @Test
    public void lockServiceStartsAfterTheBootDialogOnAMakerWithAnAutoStartPage() {
        // With the default manufacturer, LockService starts at once.
        start();
        assertTrue(startedServices().contains(LockService.class.getName()));

        ShadowBuild.setManufacturer("Xiaomi");
        MainActivity activity = start();
        // On Xiaomi, the boot dialog comes first and LockService waits for the auto-start page to
        // return.
        assertFalse(startedServices().contains(LockService.class.getName()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_boot_ok).performClick();
        // 去自启动页，并启用本应用的开机广播接收器
        IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 222 marks the result of the auto-start page.
        assertEquals(222, page.requestCode);
        ComponentName receiver = new ComponentName(app, StartReceiver.class);
        // The boot receiver is already enabled when OK is tapped, before the page returns.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
        assertEquals("获取权限", ShadowToast.getTextOfLatestToast());
        assertTrue(startedServices().contains(LockService.class.getName()));
    }

    @Test
    public void floatServiceStartsOnceDrawingOverAppsIsAllowed() {
        // Without overlay permission, the dialog asks for it and FloatService does not start.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = start();
        assertTrue(tip().contains("后台弹出界面权限"));
        assertFalse(startedServices().contains(FloatService.class.getName()));

        // 从悬浮窗权限设置页回来
        ShadowSettings.setCanDrawOverlays(true);
        // The permission is granted before the result arrives, and the return starts FloatService.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The queue was drained above, so this is the first service started on return.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(FloatService.class.getName(), service.getComponent().getClassName());
        assertEquals("show", service.getStringExtra("action"));
    }
}
