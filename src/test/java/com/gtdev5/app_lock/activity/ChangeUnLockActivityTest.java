package com.gtdev5.app_lock.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeUnLockActivityTest {

    @Test
    public void onlyACreatedPasswordSwitchesKindAndBackReturnsIt() {
        ChangeUnLockActivity activity = Robolectric.buildActivity(ChangeUnLockActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        TextView num = activity.findViewById(R.id.btn_num);
        TextView gesture = activity.findViewById(R.id.btn_gesture);
        assertMarked(gesture, num); // 未设置即图案

        num.performClick();
        // Choosing a kind only opens its creator. Lock_type changes on RESULT_OK alone.
        ShadowActivity.IntentForResult create = shadow.getNextStartedActivityForResult();
        assertEquals(CreateNumberPwdAcivity.class.getName(), create.intent.getComponent().getClassName());
        shadow.receiveResult(create.intent, 1, null); // 没建成
        // Lock_type 0 is the gesture kind and 1 is the number kind, as these assertions use them.
        assertEquals(0, SpUtils.getInstance().getInt("Lock_type"));
        assertMarked(gesture, num);
        shadow.receiveResult(create.intent, Activity.RESULT_OK, null);
        assertEquals(1, SpUtils.getInstance().getInt("Lock_type"));
        assertMarked(num, gesture);

        gesture.performClick();
        create = shadow.getNextStartedActivityForResult();
        assertEquals(CreateGestureActivity.class.getName(), create.intent.getComponent().getClassName());
        // Code 2 is the gesture creator's unmade result, so the number kind stays.
        shadow.receiveResult(create.intent, 2, null);
        assertEquals(1, SpUtils.getInstance().getInt("Lock_type"));
        assertMarked(num, gesture);

        // Back returns RESULT_OK with the current kind in the "type" extra, which is 1 here.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("type", -1));
    }

    /**
     * Index 2 of getCompoundDrawables is the right-hand drawable, which marks the chosen kind.
     */
    private static void assertMarked(TextView marked, TextView other) {
        assertNotNull(marked.getCompoundDrawables()[2]);
        assertNull(other.getCompoundDrawables()[2]);
    }
}
