/*
 * Looks up AboutActivity's header, version label and check button in an inflated view tree and
 * writes them into the activity's fields, and unbind() later clears those fields. Each lookup is
 * required, so a missing id or a view of another class fails binding with a message naming the
 * field.
 */
package com.gtdev5.app_lock.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gtdev5.app_lock.R;

/**
 * ButterKnife binding for AboutActivity, written by hand: every view here is required in its layout.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null afterwards marks the binding as spent.
   */
  private AboutActivity target;

  /**
   * Uses the window's decor view as the root, so it finds views only after the layout has been set
   * on the activity.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.head_Relative = Utils.findRequiredViewAsType(source, R.id.head_relative, "field 'head_Relative'", RelativeLayout.class);
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_center_title, "field 'head_title'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", Button.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_Relative = null;
    target.head_back = null;
    target.head_title = null;
    target.version = null;
    target.check = null;
  }
}
