/*
 * Connects FeedReplyActivity to its layout. The constructor finds the text box, picture grid and
 * progress bar by id and stores them in the activity's fields, then routes clicks on the back and
 * submit views to the activity's onClick through debouncing listeners. The one-argument
 * constructor binds against the window's decor view; the two-argument form takes any root view.
 * unbind clears the fields and both listeners, and a second call throws IllegalStateException.
 */
package com.gtdev5.app_lock.feedback.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.app_lock.R;

public class FeedReplyActivity_ViewBinding implements Unbinder {
  private FeedReplyActivity target;

  /**
   * Kept only so unbind can detach the back view's listener; view2131558585 does the same for
   * submit.
   */
  private View view2131558583;

  private View view2131558585;

  public FeedReplyActivity_ViewBinding(FeedReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedReplyActivity_ViewBinding(final FeedReplyActivity target, View source) {
    this.target = target;

    View view;
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentEdit'", EditText.class);
    target.mPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_pic, "field 'mPicRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131558583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view2131558585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentEdit = null;
    target.mPicRecyclerView = null;
    target.mProgressBar = null;

    view2131558583.setOnClickListener(null);
    view2131558583 = null;
    view2131558585.setOnClickListener(null);
    view2131558585 = null;
  }
}
