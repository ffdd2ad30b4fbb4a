/*
 * Draws a 3×3 grid of dots and records the dots the finger passes through as a digit string of
 * indices 0 to 8. onTouchEvent starts a new gesture on ACTION_DOWN, adds dots on every move, and
 * reports the sequence to the listener on ACTION_UP. onDraw draws the connecting lines, a trailing
 * line to the finger and the dots. The caller can mark the current gesture as wrong with setError,
 * which lasts until clear runs, either directly or on the next ACTION_DOWN.
 */
package com.gtdev5.app_lock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码：3×3 个点，手指连起来的点按 0~8 的序号报告，如 "0124"
 */
public class GestureLockView extends View {

    public interface OnGestureListener {
        void onGesture(String points);
    }

    private final List<Integer> mPoints = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnGestureListener mListener;
    private boolean mError;
    /**
     * A negative mFingerX means no finger is down, so no trailing line is drawn.
     */
    private float mFingerX = -1, mFingerY;

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Line width of 6 dp, scaled by screen density.
        mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        mListener = listener;
    }

    /**
     * 第 index 个点的圆心，绘制和触摸判断都用它
     */
    public float centerX(int index) {
        // Column index % 3 and row index / 3: index 5 is column 2, row 1, centred at x =
        // 2.5·width/3 and y = 1.5·height/3.
        return (index % 3 + 0.5f) * getWidth() / 3;
    }

    public float centerY(int index) {
        return (index / 3 + 0.5f) * getHeight() / 3;
    }

    /**
     * 错误状态：已画的点和线变红，直到 clear 或下一次触摸
     */
    public void setError() {
        mError = true;
        invalidate();
    }

    public void clear() {
        mPoints.clear();
        mError = false;
        mFingerX = -1;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下时从头开始，接着和移动一样处理
                clear();
            // ACTION_DOWN falls through to here after clear, so the first touch can already select
            // a dot.
            case MotionEvent.ACTION_MOVE:
                addPoint(event.getX(), event.getY());
                mFingerX = event.getX();
                mFingerY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The release position is also checked, so a dot reached only on lifting the
                // finger still counts.
                addPoint(event.getX(), event.getY());
                mFingerX = -1;
                // A touch that hit no dot reports nothing; the listener gets the dots in the order
                // they were reached, for example "0124".
                if (!mPoints.isEmpty() && mListener != null) {
                    StringBuilder sb = new StringBuilder();
                    for (int i : mPoints) {
                        sb.append(i);
                    }
                    mListener.onGesture(sb.toString());
                }
                break;
        }
        invalidate();
        return true;
    }

    private void addPoint(float x, float y) {
        // The hit radius is one eighth of the smaller side, larger than the drawn radius of one
        // tenth, so a touch slightly outside a dot still selects it.
        float r = Math.min(getWidth(), getHeight()) / 8f;
        for (int i = 0; i < 9; i++) {
            // A dot is added at most once per gesture, and dots the finger skips over are not
            // filled in.
            if (!mPoints.contains(i) && Math.hypot(x - centerX(i), y - centerY(i)) < r) {
                mPoints.add(i);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 10f;
        int on = mError ? Color.RED : Color.WHITE;
        mPaint.setColor(on);
        // Lines are drawn before the dots, so the dots cover the line ends.
        for (int i = 1; i < mPoints.size(); i++) {
            int a = mPoints.get(i - 1), b = mPoints.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), mPaint);
        }
        if (mFingerX >= 0 && !mPoints.isEmpty()) {
            int last = mPoints.get(mPoints.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), mFingerX, mFingerY, mPaint);
        }
        for (int i = 0; i < 9; i++) {
            // Unselected dots are drawn in translucent white.
            mPaint.setColor(mPoints.contains(i) ? on : 0x66ffffff);
            canvas.drawCircle(centerX(i), centerY(i), r, mPaint);
        }
    }
}
