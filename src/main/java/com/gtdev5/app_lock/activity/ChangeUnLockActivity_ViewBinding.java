/*
 * Binds ChangeUnLockActivity's header views and its two lock-type options, a number entry and a
 * gesture entry, from a view tree, and releases them in unbind().
 */
package com.gtdev5.app_lock.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gtdev5.app_lock.R;

/**
 * ButterKnife binding for ChangeUnLockActivity, written by hand: every view here is required in its layout.
 */
public class ChangeUnLockActivity_ViewBinding implements Unbinder {
  private ChangeUnLockActivity target;

  /**
   * The decor-view root only contains the layout after it has been set on the activity, so
   * construct this afterwards.
   */
  public ChangeUnLockActivity_ViewBinding(ChangeUnLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeUnLockActivity_ViewBinding(ChangeUnLockActivity target, View source) {
    this.target = target;

    target.head_Relative = Utils.findRequiredViewAsType(source, R.id.head_relative, "field 'head_Relative'", RelativeLayout.class);
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_center_title, "field 'head_title'", TextView.class);
    // Both lock-type options are bound as TextView, so whatever views carry these ids must be
    // TextView or a subclass.
    target.btn_Num = Utils.findRequiredViewAsType(source, R.id.btn_num, "field 'btn_Num'", TextView.class);
    target.btn_Guesture = Utils.findRequiredViewAsType(source, R.id.btn_gesture, "field 'btn_Guesture'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeUnLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind() call hit the exception above.
    this.target = null;

    target.head_Relative = null;
    target.head_back = null;
    target.head_title = null;
    target.btn_Num = null;
    target.btn_Guesture = null;
  }
}
