/*
 * Looks up every view the number unlock screen touches, namely the header, app icon, background
 * layout, ten keypad buttons, delete and clear buttons and four input dots, and writes them into
 * NumberUnLockActivity's fields; unbind() sets each back to null. Each lookup is required, so a
 * layout missing any id or using an incompatible class fails at construction with a message naming
 * the field.
 */
package com.gtdev5.app_lock.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.view.RoundAngleImageView;

/**
 * ButterKnife binding for NumberUnLockActivity (and its subclass NumberSelfUnLockActivity), written
 * by hand in the form of MainActivity_ViewBinding.
 */
public class NumberUnLockActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null value doubles as the already-unbound
   * marker.
   */
  private NumberUnLockActivity target;

  /**
   * Convenience form for an activity: searches the decor view, so call it after the content view
   * is set.
   */
  public NumberUnLockActivity_ViewBinding(NumberUnLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are written directly, so NumberUnLockActivity must keep them at least package-visible.
   */
  public NumberUnLockActivity_ViewBinding(NumberUnLockActivity target, View source) {
    this.target = target;

    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_center_title, "field 'head_title'", TextView.class);
    // Typed as RoundAngleImageView, so the icon id must point at that custom view class or a
    // subclass.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RoundAngleImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    // Ten keypad buttons using the same ten ids that CreateNumberPwdAcivity lists in NUMBERS.
    target.number_1 = Utils.findRequiredViewAsType(source, R.id.number_1, "field 'number_1'", Button.class);
    target.number_2 = Utils.findRequiredViewAsType(source, R.id.number_2, "field 'number_2'", Button.class);
    target.number_3 = Utils.findRequiredViewAsType(source, R.id.number_3, "field 'number_3'", Button.class);
    target.number_4 = Utils.findRequiredViewAsType(source, R.id.number_4, "field 'number_4'", Button.class);
    target.number_5 = Utils.findRequiredViewAsType(source, R.id.number_5, "field 'number_5'", Button.class);
    target.number_6 = Utils.findRequiredViewAsType(source, R.id.number_6, "field 'number_6'", Button.class);
    target.number_7 = Utils.findRequiredViewAsType(source, R.id.number_7, "field 'number_7'", Button.class);
    target.number_8 = Utils.findRequiredViewAsType(source, R.id.number_8, "field 'number_8'", Button.class);
    target.number_9 = Utils.findRequiredViewAsType(source, R.id.number_9, "field 'number_9'", Button.class);
    target.number_10 = Utils.findRequiredViewAsType(source, R.id.number_10, "field 'number_10'", Button.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", Button.class);
    // Four dots with the same ids that CreateNumberPwdAcivity fills from left to right as
    // characters are typed.
    target.num_point_1 = Utils.findRequiredViewAsType(source, R.id.num_point_1, "field 'num_point_1'", ImageView.class);
    target.num_point_2 = Utils.findRequiredViewAsType(source, R.id.num_point_2, "field 'num_point_2'", ImageView.class);
    target.num_point_3 = Utils.findRequiredViewAsType(source, R.id.num_point_3, "field 'num_point_3'", ImageView.class);
    target.num_point_4 = Utils.findRequiredViewAsType(source, R.id.num_point_4, "field 'num_point_4'", ImageView.class);
  }

  @Override
  public void unbind() {
    NumberUnLockActivity target = this.target;
    // Throws on a repeat call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be released even if the activity object outlives its
    // window.
    target.head_back = null;
    target.head_title = null;
    target.icon = null;
    target.linearLayout = null;
    target.number_1 = null;
    target.number_2 = null;
    target.number_3 = null;
    target.number_4 = null;
    target.number_5 = null;
    target.number_6 = null;
    target.number_7 = null;
    target.number_8 = null;
    target.number_9 = null;
    target.number_10 = null;
    target.delete = null;
    target.clear = null;
    target.num_point_1 = null;
    target.num_point_2 = null;
    target.num_point_3 = null;
    target.num_point_4 = null;
  }
}
