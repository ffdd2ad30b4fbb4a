/*
 * Butter Knife binding for SettingActivity2: it finds the three header views in a source view and
 * assigns them to the activity's fields, and unbind sets them back to null. The one-argument
 * constructor uses the window's decor view as the source.
 */
package com.gtdev5.app_lock.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gtdev5.app_lock.R;

public class SettingActivity2_ViewBinding implements Unbinder {
  private SettingActivity2 target;

  public SettingActivity2_ViewBinding(SettingActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity2_ViewBinding(SettingActivity2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, and uses the field
    // text in that error.
    target.head_relative = Utils.findRequiredViewAsType(source, R.id.head_relative, "field 'head_relative'", RelativeLayout.class);
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_center_title, "field 'head_title'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity2 target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_relative = null;
    target.head_back = null;
    target.head_title = null;
  }
}
