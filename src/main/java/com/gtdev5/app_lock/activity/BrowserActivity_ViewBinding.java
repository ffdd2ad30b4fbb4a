/*
 * Binds BrowserActivity's title label, progress bar and WebView from a view tree, each as a
 * required view, and clears them again in unbind().
 */
package com.gtdev5.app_lock.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gtdev5.app_lock.R;

/**
 * ButterKnife binding for BrowserActivity, written by hand: every view here is required in its layout.
 */
public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;

  public BrowserActivity_ViewBinding(BrowserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns straight into the activity's fields, so those fields cannot be private; a missing id
   * fails with the quoted field description.
   */
  public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
    this.target = target;

    target.tv_title_tetxt = Utils.findRequiredViewAsType(source, R.id.tv_title_tetxt, "field 'tv_title_tetxt'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.wvHelp = Utils.findRequiredViewAsType(source, R.id.wv_help, "field 'wvHelp'", WebView.class);
  }

  @Override
  public void unbind() {
    BrowserActivity target = this.target;
    // A second unbind() throws here, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_tetxt = null;
    target.progressBar = null;
    target.wvHelp = null;
  }
}
