package com.gtdev5.app_lock.activity;

import android.app.Activity;
import android.content.Intent;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.gtdev5.app_lock.activity.UnLockActivityTest.assertOpened;
import static com.gtdev5.app_lock.activity.UnLockActivityTest.draw;
import static com.gtdev5.app_lock.activity.UnLockActivityTest.press;
import static com.gtdev5.app_lock.activity.UnLockActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreatePwdTest {

    /**
     * Both the password and its kind must be written together: 1 for number, 0 for gesture.
     */
    private static void assertSaved(String pwd, int type) {
        assertEquals(pwd, SpUtils.getmInstance().getString("lock_pwd"));
        assertEquals(type, SpUtils.getmInstance().getInt("Lock_type"));
    }

    @Test
    public void numberOnceErrorThenSuccess() {
        Activity a = Robolectric.buildActivity(CreateNumberPwdAcivity.class).setup().get();
        press(a, "1234");
        assertEquals("请再次输入确认", text(a, R.id.pwd_hint));
        press(a, "5678");
        assertEquals("两次输入不一致，请重新设置", text(a, R.id.pwd_hint));
        // 不一致后从头开始：5678 又是第一次
        press(a, "5678");
        assertEquals("请再次输入确认", text(a, R.id.pwd_hint));
        // Nothing is saved until the second entry matches the first.
        assertEquals("", SpUtils.getmInstance().getString("lock_pwd"));
        press(a, "5678");
        assertSaved("5678", 1);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void gestureNeedsFourPoints() {
        // Starting from the number kind shows that a saved gesture sets Lock_type back to 0.
        SpUtils.getmInstance().putInt("Lock_type", 1);
        Activity a = Robolectric.buildActivity(CreateGestureActivity.class).setup().get();
        // Three points are rejected, and four is the shortest accepted gesture.
        draw(a, "012");
        assertEquals("至少连接4个点，请重新绘制", text(a, R.id.pwd_hint));
        draw(a, "0125");
        draw(a, "0125");
        assertSaved("0125", 0);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void leavingUnmadeGivesOneOrTwo() {
        // A stored password must survive leaving a creator unfinished.
        SpUtils.getmInstance().putString("lock_pwd", "1111");
        Activity number = Robolectric.buildActivity(CreateNumberPwdAcivity.class).setup().get();
        press(number, "1234");
        // Back from the number creator returns 1, and the gesture creator's head back returns 2.
        // Neither writes lock_pwd.
        number.onBackPressed();
        assertEquals(1, shadowOf(number).getResultCode());
        Activity gesture = Robolectric.buildActivity(CreateGestureActivity.class).setup().get();
        gesture.findViewById(R.id.head_back).performClick();
        assertEquals(2, shadowOf(gesture).getResultCode());
        assertTrue(gesture.isFinishing());
        assertEquals("1111", SpUtils.getmInstance().getString("lock_pwd"));
    }

    @Test
    public void firstStartCreatesGestureThenSecurityThenMain() {
        Activity a = Robolectric.buildActivity(CreatePwdActivity.class).setup().get();
        draw(a, "0124");
        draw(a, "0124");
        assertSaved("0124", 0);
        // The first start clears lock_is_first_lock, then opens ForgetPwdActivity for a result.
        // RESULT_OK from it leads on to MainActivity.
        assertFalse(SpUtils.getmInstance().getBoolean("lock_is_first_lock", true));
        Intent security = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ForgetPwdActivity.class.getName(), security.getComponent().getClassName());
        shadowOf(a).receiveResult(security, Activity.RESULT_OK, null);
        assertOpened(a, MainActivity.class);
    }
}
