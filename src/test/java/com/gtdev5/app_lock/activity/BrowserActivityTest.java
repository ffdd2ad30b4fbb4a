package com.gtdev5.app_lock.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.gtdev5.app_lock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void loadsUrlUnderTitleAndBackGoesBackInPageFirst() {
        String first = "http://api.example/agreement/user.html";
        String second = "http://api.example/agreement/policy.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("title", "用户协议").putExtra("url", first);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.wv_help);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tv_title_tetxt)).getText().toString());
        assertEquals(first, shadow.getLastLoadedUrl());

        // 页面内点链接：留在本界面打开，并记入历史
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, second));
        assertEquals(second, shadow.getLastLoadedUrl());
        // History is pushed by hand so the WebView holds two entries and can go back exactly once.
        shadow.pushEntryToHistory(first);
        shadow.pushEntryToHistory(second);

        // The first back press goes back inside the page instead of finishing. The second finds no
        // page to return to, so it finishes and the goBack count stays at 1.
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }
}
