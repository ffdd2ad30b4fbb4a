/*
 * Tests the lock screens for both kinds, number and gesture, against one locked package. setUp
 * saves a CommLockInfo row for PKG and marks it locked. open() stores the kind and password
 * through SpUtils, then starts a screen for PKG. press and draw feed keypad clicks or touch
 * strokes and then idle the main looper so posted work runs before the checks. The
 * security-question test chains ForgetPwdActivity, UpdateNumberPwdActivity and an already open
 * lock screen to show that a reset password takes effect there.
 */
package com.gtdev5.app_lock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.bean.CommLockInfo;
import com.gtdev5.app_lock.db.CommLockInfoManager;
import com.gtdev5.app_lock.util.SpUtils;
import com.gtdev5.app_lock.view.GestureLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnLockActivityTest {

    private static final String PKG = "com.example.chat";
    private CommLockInfoManager manager;

    /** 在数字键盘上按下 pin */
    static void press(Activity a, String pin) {
        // Index i holds the key for digit i, so number_10 is the 0 key. Each char c maps through c
        // - '0', e.g. '3' gives ids[3], which is number_3.
        int[] ids = {R.id.number_10, R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4,
                R.id.number_5, R.id.number_6, R.id.number_7, R.id.number_8, R.id.number_9};
        for (char c : pin.toCharArray()) {
            a.findViewById(ids[c - '0']).performClick();
        }
        shadowOf(getMainLooper()).idle();
    }

    /** 手指按下第一个点，依次划过其余的点，在最后一个点抬起 */
    static void draw(Activity a, String points) {
        GestureLockView v = a.findViewById(R.id.gesture_view);
        // The loop runs length + 1 times: i = 0 sends DOWN on the first point, the middle steps
        // send MOVE, and i = length sends UP on the last point, reused through Math.min. For
        // "0124" this gives DOWN 0, MOVE 1, MOVE 2, MOVE 4, UP 4.
        for (int i = 0; i <= points.length(); i++) {
            int p = points.charAt(Math.min(i, points.length() - 1)) - '0';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event is placed at the view's own centre for point p, taken from centerX and
            // centerY.
            v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, v.centerX(p), v.centerY(p), 0));
        }
        shadowOf(getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void assertOpened(Activity a, Class<?> cls) {
        // getNextStartedActivity consumes the intent, so each call checks a different start.
        assertEquals(cls.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private static int dot(Activity a) {
        // Returns the resource id the first PIN dot's drawable was created from, which shows which
        // mipmap the dot currently displays.
        return shadowOf(((ImageView) a.findViewById(R.id.num_point_1)).getDrawable()).getCreatedFromResId();
    }

    @Before
    public void setUp() {
        manager = new CommLockInfoManager(RuntimeEnvironment.getApplication());
        // The row is saved unlocked; setLockConnApplication then locks it, which
        // isLockedPackageName checks in the tests.
        DataSupport.saveAll(Collections.singletonList(new CommLockInfo(PKG, false)));
        manager.setLockConnApplication(PKG);
    }

    private Activity open(Class<? extends Activity> cls, int type, String pwd) {
        // Type 1 is used with the number screens and 0 with the gesture screens.
        SpUtils.getmInstance().putInt("Lock_type", type);
        SpUtils.getmInstance().putString("lock_pwd", pwd);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("lock_package_name", PKG);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private void assertUnlocked(Activity a) {
        // An unlock must clear the lock, record PKG as lock_last_load_package_name and send a
        // broadcast whose LOCK_SERVICE_LASTAPP extra is PKG; only the first broadcast is checked.
        assertFalse(manager.isLockedPackageName(PKG));
        assertEquals(PKG, SpUtils.getmInstance().getString("lock_last_load_package_name"));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(PKG, sent.getStringExtra("LOCK_SERVICE_LASTAPP"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void numberWrongThenRight() {
        Activity a = open(NumberUnLockActivity.class, 1, "1234");
        press(a, "1235");
        // After a wrong PIN the first dot shows R.mipmap.ys and the package stays locked.
        assertEquals(R.mipmap.ys, dot(a));
        assertTrue(manager.isLockedPackageName(PKG));
        // One second later the dot is back to R.mipmap.yt and the screen is still open for another
        // try.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.mipmap.yt, dot(a));
        assertFalse(a.isFinishing());
        press(a, "1234");
        assertUnlocked(a);
    }

    @Test
    public void gestureWrongThenRight() {
        Activity a = open(GestureUnLockActivity.class, 0, "0124");
        draw(a, "0125");
        assertEquals("密码错误，请重新绘制", text(a, R.id.pwd_hint));
        assertTrue(manager.isLockedPackageName(PKG));
        assertFalse(a.isFinishing());
        draw(a, "0124");
        assertUnlocked(a);
    }

    @Test
    public void selfUnlockOpensMainAndLeavesLockTable() {
        Activity number = open(NumberSelfUnLockActivity.class, 1, "1234");
        // A wrong PIN on the self-unlock screen starts nothing.
        press(number, "4321");
        assertNull(shadowOf(number).getNextStartedActivity());
        press(number, "1234");
        assertOpened(number, MainActivity.class);
        Activity gesture = open(GestureSelfUnlockActivity.class, 0, "0124");
        draw(gesture, "0124");
        assertOpened(gesture, MainActivity.class);
        // The self-unlock screens open MainActivity without touching the PKG row or the last-load
        // name.
        assertTrue(manager.isLockedPackageName(PKG));
        assertEquals("", SpUtils.getmInstance().getString("lock_last_load_package_name"));
    }

    private static void answer(Activity a, String answer) {
        ((EditText) a.findViewById(R.id.forget_answer)).setText(answer);
        a.findViewById(R.id.forget_ok).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void securityQuestionResetsPassword() {
        Activity set = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((RadioGroup) set.findViewById(R.id.forget_questions)).getChildAt(1).performClick();
        answer(set, "小明");
        assertTrue(SpUtils.getmInstance().getBoolean("Lock_is_set_security"));
        assertTrue(set.isFinishing());

        // 解锁界面现在有“忘记密码”；答错被拒，答对后设新密码
        Activity lock = open(NumberUnLockActivity.class, 1, "1234");
        // Once a security question is set, clicking the title starts ForgetPwdActivity; that
        // intent is used to build the next screen.
        lock.findViewById(R.id.head_center_title).performClick();
        Activity ask = Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(lock).getNextStartedActivity()).setup().get();
        assertEquals(set.getResources().getStringArray(R.array.security_questions)[1], text(ask, R.id.forget_question));
        answer(ask, "小红");
        // A wrong answer only shows a toast and starts nothing.
        assertEquals("答案错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ask).getNextStartedActivity());
        answer(ask, "小明");
        Intent update = shadowOf(ask).getNextStartedActivity();
        assertEquals(UpdateNumberPwdActivity.class.getName(), update.getComponent().getClassName());
        // The eight presses on the update screen set the new password; the checks below show it is
        // 5678.
        press(Robolectric.buildActivity(UpdateNumberPwdActivity.class, update).setup().get(), "56785678");

        // 同一个解锁界面：旧密码不再能解锁，新密码可以
        press(lock, "1234");
        assertTrue(manager.isLockedPackageName(PKG));
        press(lock, "5678");
        assertFalse(manager.isLockedPackageName(PKG));
    }
}
