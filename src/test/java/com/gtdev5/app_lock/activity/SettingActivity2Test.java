/*
 * Drives the settings screen under Robolectric by clicking each menu item and checking which
 * screen its click starts. The change-password item is checked twice: once with the number kind
 * stored, and once after a faked result from the unlock-kind screen reports the gesture kind.
 */
package com.gtdev5.app_lock.activity;

import android.app.Activity;
import android.content.Intent;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.feedback.activity.FeedbackListActivity;
import com.gtdev5.app_lock.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivity2Test {

    @Test
    public void itemsOpenTheirScreensAndChangePasswordFollowsTheKind() {
        // Lock_type 1 is the kind for which the change-password item opens
        // UpdateNumberPwdActivity, as the first opens call checks.
        SpUtils.getInstance().putInt("Lock_type", 1);
        SettingActivity2 activity = Robolectric.buildActivity(SettingActivity2.class).setup().get();
        opens(activity, R.id.xiugaimima, UpdateNumberPwdActivity.class);

        // 换成图案后回来，修改密码跟着换
        Intent change = opens(activity, R.id.genghuanjeisuomoshi, ChangeUnLockActivity.class);
        // Replying RESULT_OK with type 0, as if ChangeUnLockActivity had returned, is what
        // switches the next change-password click to UpdateGestureActivity.
        shadowOf(activity).receiveResult(change, Activity.RESULT_OK, new Intent().putExtra("type", 0));
        opens(activity, R.id.xiugaimima, UpdateGestureActivity.class);

        opens(activity, R.id.fankui, FeedbackListActivity.class);
        opens(activity, R.id.guanyu, AboutActivity.class);
        opens(activity, R.id.huiyuan, MemberActivity.class);
    }

    /**
     * Clicks the item, takes the next started intent off the activity's shadow and compares its
     * component class. The intent is returned so a caller can send a result back for it, as the
     * unlock-kind step does.
     */
    private static Intent opens(Activity activity, int item, Class<?> screen) {
        activity.findViewById(item).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
