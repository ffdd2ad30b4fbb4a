/*
 * Guards another app: on creation it re-locks the previously unlocked app through
 * CommLockInfoManager, shows the target package's icon on a colour taken from BGS, then compares
 * each drawn pattern with the stored lock_pwd. A match calls unLockSuccess(), which by default
 * unlocks the package once and closes the screen; subclasses override it. The header title serves
 * as the forgot-password link and the back icon as the colour switch.
 */
package com.gtdev5.app_lock.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.base.BaseActivity;
import com.gtdev5.app_lock.db.CommLockInfoManager;
import com.gtdev5.app_lock.util.Apputils;
import com.gtdev5.app_lock.util.SpUtils;
import com.gtdev5.app_lock.view.GestureLockView;

/**
 * 手势解锁界面：和数字解锁一样，只是输入的是图案
 */
public class GestureUnLockActivity extends BaseActivity {

    /**
     * Six background colours; the saved Lock_bg_colors value is an index into this array.
     */
    private static final int[] BGS = {R.color.bg_theme_lightgreen, R.color.bg_bgcolor2, R.color.bg_bgcolor3,
            R.color.bg_bgcolor4, R.color.bg_bgcolor5, R.color.bg_bgcolor6};

    protected GestureLockView gestureView;
    protected TextView hint;
    protected String packageName;
    private View linearLayout;
    private int color;
    private Handler mHandler = new Handler();
    private CommLockInfoManager mCommLockInfoManager;

    @Override
    protected int getLayouId() {
        return R.layout.activity_gesture_unlock;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        gestureView = findViewById(R.id.gesture_view);
        hint = findViewById(R.id.pwd_hint);
        linearLayout = findViewById(R.id.linearLayout);
        mCommLockInfoManager = new CommLockInfoManager(this);
        // 先把上次解锁的应用重新锁上
        mCommLockInfoManager.lockLastApp();
        color = SpUtils.getmInstance().getInt("Lock_bg_colors");
        linearLayout.setBackgroundColor(ContextCompat.getColor(this, BGS[color]));
        ((ImageView) findViewById(R.id.head_back)).setImageResource(R.mipmap.theme);
        TextView forget = findViewById(R.id.head_center_title);
        // The forgot link is hidden while Lock_set_security_first reads true, which is also the
        // default when nothing is stored.
        if (SpUtils.getmInstance().getBoolean("Lock_set_security_first", true)) {
            forget.setVisibility(View.GONE);
        } else {
            forget.setText("忘记密码");
        }
    }

    @Override
    protected void initDatas() {
        // Comes from the intent extra lock_package_name; an unknown package only logs the
        // exception and leaves the icon as it is.
        packageName = getIntent().getStringExtra("lock_package_name");
        try {
            ((ImageView) findViewById(R.id.icon)).setImageDrawable(getPackageManager().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initAction() {
        findViewById(R.id.head_center_title).setOnClickListener(v -> openActivity(ForgetPwdActivity.class));
        // 换背景色，最后一个之后回到第一个
        findViewById(R.id.head_back).setOnClickListener(v -> {
            // Example: at index 5, (5 + 1) % 6 gives 0, so the cycle restarts at the first colour.
            color = (color + 1) % BGS.length;
            linearLayout.setBackgroundColor(ContextCompat.getColor(this, BGS[color]));
            SpUtils.getmInstance().putInt("Lock_bg_colors", color);
        });
        gestureView.setOnGestureListener(points -> {
            if (points.equals(SpUtils.getmInstance().getString("lock_pwd"))) {
                // Uses exact string equality with the saved pattern; a failure keeps the error
                // look for one second before clearing.
                unLockSuccess();
            } else {
                hint.setText("密码错误，请重新绘制");
                gestureView.setError();
                mHandler.postDelayed(gestureView::clear, 1000);
            }
        });
    }

    protected void unLockSuccess() {
        mCommLockInfoManager.unLockOnce(packageName);
        finish();
    }

    /**
     * 返回键和 Home 键都回到桌面，不回到被锁的应用
     */
    @Override
    public void onBackPressed() {
        Apputils.goHome(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending clear so it cannot touch the pad after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
}
