/*
 * Binds the splash screen's ad container and bottom layout from a view tree as required views, and
 * nulls both in unbind().
 */
package com.gtdev5.app_lock.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gtdev5.app_lock.R;

/**
 * ButterKnife binding for SplashActiviy.
 */
public class SplashActiviy_ViewBinding implements Unbinder {
  private SplashActiviy target;

  public SplashActiviy_ViewBinding(SplashActiviy target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActiviy_ViewBinding(SplashActiviy target, View source) {
    this.target = target;

    // A FrameLayout, the container type TTBannerAdUtil.loadSplashAd takes for showing the splash
    // ad.
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.splash_ad_container, "field 'mAdLayout'", FrameLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_divifaultlayout, "field 'mBottomLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SplashActiviy target = this.target;
    // A second unbind() fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdLayout = null;
    target.mBottomLayout = null;
  }
}
