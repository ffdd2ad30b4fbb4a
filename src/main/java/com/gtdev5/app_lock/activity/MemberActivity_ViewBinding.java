/*
 * Binds MemberActivity's header, a time label, a RecyclerView and a button from a view tree as
 * required views, and clears them in unbind() so the activity stops referencing them.
 */
package com.gtdev5.app_lock.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gtdev5.app_lock.R;

/**
 * ButterKnife binding for MemberActivity, written by hand: every view here is required in its layout.
 */
public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  /**
   * Searches the window's decor view, which holds the content only after the layout has been set.
   */
  public MemberActivity_ViewBinding(MemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberActivity_ViewBinding(MemberActivity target, View source) {
    this.target = target;

    target.head_Relative = Utils.findRequiredViewAsType(source, R.id.head_relative, "field 'head_Relative'", RelativeLayout.class);
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_center_title, "field 'head_title'", TextView.class);
    target.tv_Time = Utils.findRequiredViewAsType(source, R.id.tv_Time, "field 'tv_Time'", TextView.class);
    // Bound as the support-library RecyclerView, so the layout must use that class or a subclass
    // for this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    // Guards against a second unbind(): the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_Relative = null;
    target.head_back = null;
    target.head_title = null;
    target.tv_Time = null;
    target.recyclerView = null;
    target.btn = null;
  }
}
