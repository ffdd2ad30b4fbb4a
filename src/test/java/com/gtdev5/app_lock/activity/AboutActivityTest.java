package com.gtdev5.app_lock.activity;

import android.widget.TextView;

import com.gtdev5.app_lock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsManifestVersionAndCheckSaysLatest() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        // This pins the manifest versionName, so a version change must update this value.
        assertEquals("1.0.0", versionName);
        assertEquals(versionName, ((TextView) activity.findViewById(R.id.version)).getText().toString());

        // Idling the looper lets the toast from the check appear before it is read.
        activity.findViewById(R.id.check).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("当前已是最新版本~", ShadowToast.getTextOfLatestToast());
    }
}
