/*
 * Drives password creation with a gesture pad: each finished pattern goes to the shared input()
 * round, and the pad is cleared at once on progress or shown as an error for one second on a short
 * or mismatched pattern.
 */
package com.gtdev5.app_lock.activity;

import android.os.Handler;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.bean.InputResult;
import com.gtdev5.app_lock.view.GestureLockView;

/**
 * 创建手势密码，用手势解锁的布局
 */
public class CreateGestureActivity extends BaseCreatePwdActivity {

    protected GestureLockView gestureView;
    private Handler mHandler = new Handler();

    @Override
    protected int getLayouId() {
        return R.layout.activity_gesture_unlock;
    }

    @Override
    protected int lockType() {
        return 0;
    }

    @Override
    protected String title() {
        return "设置手势密码";
    }

    @Override
    protected void initDatas() {
        gestureView = findViewById(R.id.gesture_view);
        hint.setText("请绘制手势密码，至少连接4个点");
    }

    @Override
    protected void initAction() {
        gestureView.setOnGestureListener(points -> {
            // For CONTINUE, input() leaves the hint untouched, so the too-few-points text is set
            // here; for ERROR it has already set its own hint.
            InputResult result = input(points);
            if (result == InputResult.CONTINUE) {
                hint.setText("至少连接4个点，请重新绘制");
            }
            // 点太少或两次不一致时先显示红色，一秒后清掉
            if (result == InputResult.CONTINUE || result == InputResult.ERROR) {
                gestureView.setError();
                mHandler.postDelayed(gestureView::clear, 1000);
            } else {
                gestureView.clear();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending one-second clears so none runs after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
