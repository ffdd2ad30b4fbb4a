/*
 * Tests the splash screen's start-up paths against a local MakerServer: a first start through the
 * agreement dialog, refusing the agreement, and later starts that skip it. Each test reads started
 * activities and services from the application's shadow. It waits for the update fetch to start
 * LockService, then advances the main looper 1500 ms to see which screen the splash hands off to.
 * The SpUtils flags written by laterStart decide whether the dialog and the permission request
 * appear at all.
 */
package com.gtdev5.app_lock.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.Waits;
import com.gtdev5.app_lock.adset.TTBannerAdUtil;
import com.gtdev5.app_lock.application.MyApplication;
import com.gtdev5.app_lock.service.LockService;
import com.gtdev5.app_lock.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import server.MakerServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActiviyTest {

    /**
     * Started activities and services are read from the application's shadow, so next() and
     * waitForUpdate() see starts made from any context.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MakerServer server;

    @Before
    public void setUp() throws Exception {
        // A new server is started for each test and stopped in tearDown; it answers the update
        // request the splash sends.
        server = new MakerServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Consumes the next started activity and returns its class name, or null when nothing was
     * started, so assertNull can show that no hand-off has happened yet.
     */
    private String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** 更新数据取回后 LockService 启动 */
    private void waitForUpdate() {
        // Polls until some service start is queued; peek leaves it in the queue, so the next line
        // can consume it and check that it is LockService.
        Waits.until(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Sets up a later start: agreement already confirmed, not the first lock, and the three
     * runtime permissions granted, so neither the dialog nor a permission request should appear.
     */
    private void laterStart() {
        SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
        SpUtils.getInstance().putBoolean("lock_is_first_lock", false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void firstStartAgreeFetchesUpdateStartsLockServiceThenCreatesPassword() {
        SplashActiviy splash = Robolectric.buildActivity(SplashActiviy.class).setup().get();
        TextView content = (TextView) inDialog(R.id.sa_content);
        Spanned text = (Spanned) content.getText();
        // links[0] must be the policy link and links[1] the user-agreement link, matching the
        // order of pages.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] pages = {{"隐私政策", MyApplication.URL_POLICY}, {"用户协议", MyApplication.URL_USER}};
        for (int i = 0; i < 2; i++) {
            // Each span must cover exactly the bracketed title, e.g. 《隐私政策》 for the first link.
            assertEquals("《" + pages[i][0] + "》", text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // Clicking a link must start BrowserActivity with that page's address in the url extra
            // and its name in the title extra.
            links[i].onClick(content);
            Intent browser = shadowOf(app).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
            assertEquals(pages[i][1], browser.getStringExtra("url"));
            assertEquals(pages[i][0], browser.getStringExtra("title"));
        }

        inDialog(R.id.sa_agree).performClick();
        assertTrue(SpUtils.getInstance().getBoolean("is_confirm_user_agreement"));
        // Agreeing stores the confirmation and asks for permissions; the request must include
        // READ_EXTERNAL_STORAGE.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        // 用户拒绝也照样往下走
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // Drops the browser starts and anything else queued so far, so next() only sees what the
        // splash starts afterwards.
        shadowOf(app).clearNextStartedActivities();
        waitForUpdate();
        // A stored update with issucc true shows the server's answer was saved before LockService
        // started.
        assertTrue(DataSaveUtils.getInstance().getUpdate().getIssucc());
        // Nothing has been started yet, because the hand-off waits on the main looper's clock,
        // which has not been advanced.
        assertNull(next());
        // Advancing 1500 ms releases the delayed hand-off; on this first start it goes to
        // CreatePwdActivity and the splash finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(CreatePwdActivity.class.getName(), next());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeThenOkBringsAgreementBackAndCancelCloses() {
        SplashActiviy splash = Robolectric.buildActivity(SplashActiviy.class).setup().get();
        // Disagree opens a second dialog; its OK button brings the agreement back, which is why
        // the latest dialog is still showing.
        inDialog(R.id.sa_disagree).performClick();
        inDialog(R.id.dialog_bt_ok).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        inDialog(R.id.sa_disagree).performClick();
        // The no button instead finishes the splash without storing consent or starting any
        // service.
        inDialog(R.id.dialog_bt_no).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(SpUtils.getInstance().getBoolean("is_confirm_user_agreement"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void laterStartSkipsAgreementAndOpensSelfUnlockOfCurrentKind() {
        laterStart();
        // Lock_type 1 makes the hand-off open the number self-unlock screen.
        SpUtils.getInstance().putInt("Lock_type", 1);
        Robolectric.buildActivity(SplashActiviy.class).setup();
        // With consent already stored, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        waitForUpdate();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(NumberSelfUnLockActivity.class.getName(), next());
    }

    @Test
    public void adSwitchOnTheAdHasNothingAndTheAppGoesOnAtOnce() {
        laterStart();
        // Stores, before the splash starts, an update whose swt list turns on
        // TTBannerAdUtil.AD_SWT_CODE with val1 1, so the splash starts on the ad path.
        DataSaveUtils.getInstance().saveUpdate(new Gson().fromJson("{\"issucc\":true,\"vip\":{},\"swt\":[{\"code\":\""
                + TTBannerAdUtil.AD_SWT_CODE + "\",\"val1\":1}]}", UpdateBean.class));
        SplashActiviy splash = Robolectric.buildActivity(SplashActiviy.class).setup().get();
        // 不推进时钟：是广告的跳转回调在走
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // No Lock_type is stored in this test, and the screen opened is GestureSelfUnlockActivity.
        assertEquals(GestureSelfUnlockActivity.class.getName(), next());
        // The ad layout has no children: no ad view was added before the app moved on.
        assertEquals(0, splash.mAdLayout.getChildCount());
        // The update fetch still starts LockService even though the hand-off has already happened.
        waitForUpdate();
    }
}
