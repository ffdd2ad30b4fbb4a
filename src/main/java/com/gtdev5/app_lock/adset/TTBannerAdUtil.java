/*
 * Requests a splash ad on ExecuteTaskManager's background thread, so that manager must be
 * initialised first; the listener puts the shown ad view into the container and calls the jump
 * callback when the ad ends or none is returned. destroy() detaches both, after which late
 * callbacks neither add views nor jump.
 */
package com.gtdev5.app_lock.adset;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.gtdev5.app_lock.util.UtilsNew;

import ad.AdSdk;

/**
 * 开屏广告：放进容器，看完、跳过或没有广告时跳到下一步
 */
public class TTBannerAdUtil {

    // 更新数据 swt 里开屏广告开关的代码
    public static final String AD_SWT_CODE = "S1850321";

    private final Activity mActivity;
    /**
     * Set by loadSplashAd and nulled by destroy(); onAdShow checks it so an ad arriving afterwards
     * is dropped.
     */
    private FrameLayout mContainer;
    private OnJumpToNext mJumpToNext;

    public interface OnJumpToNext {
        void jump();
    }

    /**
     * 广告 SDK 没初始化时抛 IllegalStateException
     */
    public TTBannerAdUtil(Activity activity) {
        if (!AdSdk.isInit()) {
            throw new IllegalStateException("TTAdManagerHolder not initialised");
        }
        mActivity = activity;
    }

    /**
     * 开屏广告开关（保存的更新数据里 val1 为 1）
     */
    public static boolean isAdSwtOpen() {
        return UtilsNew.isOpenBySwt(AD_SWT_CODE);
    }

    public void setOnJumpToNext(OnJumpToNext onJumpToNext) {
        mJumpToNext = onJumpToNext;
    }

    /**
     * Replaces any earlier container; calling it again starts a second request.
     */
    public void loadSplashAd(FrameLayout container) {
        mContainer = container;
        ExecuteTaskManager.getInstance().execute(() -> AdSdk.loadSplashAd(new AdSdk.SplashAdListener() {
            @Override
            public void onAdShow(View adView) {
                if (mContainer != null && !mActivity.isFinishing()) {
                    mContainer.removeAllViews();
                    mContainer.addView(adView);
                }
            }

            @Override
            public void onAdEnd() {
                jump();
            }

            @Override
            public void onNoAd(int code, String message) {
                jump();
            }
        }));
    }

    /**
     * A no-op when no listener was set or destroy() has run.
     */
    private void jump() {
        if (mJumpToNext != null) {
            mJumpToNext.jump();
        }
    }

    /**
     * 界面销毁：不再跳转，清空容器
     */
    public void destroy() {
        mJumpToNext = null;
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer = null;
        }
    }
}
