/*
 * Connects CodeLoginActivity's view fields to its layout and routes four clicks to its
 * onViewClicked. The constructor looks up each view by id under a root view, casts it to the
 * field's type and stores it on the target. Clickable views are also kept in this object's own
 * fields so unbind can detach their listeners. unbind may be called at most once, and afterwards
 * the target's view fields are null.
 */
package com.gtdev5.app_lock.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.app_lock.R;

public class CodeLoginActivity_ViewBinding implements Unbinder {
  private CodeLoginActivity target;

  private View view2131230935;

  private View view2131231170;

  private View view2131231172;

  private View view2131231174;

  /**
   * This constructor binds against the activity's window decor view, so the layout must already be
   * set on the activity when it runs.
   */
  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception when the id is missing under source. The quoted
    // description names the field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.log_return, "field 'logReturn' and method 'onViewClicked'");
    target.logReturn = Utils.castView(view, R.id.log_return, "field 'logReturn'", ImageView.class);
    view2131230935 = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
    // runs the re-enable step it posts, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.logTitleTv = Utils.findRequiredViewAsType(source, R.id.log_title_tv, "field 'logTitleTv'", TextView.class);
    target.logTitle = Utils.findRequiredViewAsType(source, R.id.log_title, "field 'logTitle'", RelativeLayout.class);
    target.etUsernameLogin = Utils.findRequiredViewAsType(source, R.id.et_username_login, "field 'etUsernameLogin'", EditText.class);
    target.etPasswordLogin = Utils.findRequiredViewAsType(source, R.id.et_password_login, "field 'etPasswordLogin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_login, "field 'tvLoginLogin' and method 'onViewClicked'");
    target.tvLoginLogin = Utils.castView(view, R.id.tv_login_login, "field 'tvLoginLogin'", TextView.class);
    view2131231170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLoginUser = Utils.findRequiredViewAsType(source, R.id.tv_login_user, "field 'tvLoginUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_logout, "field 'tvLoginLogout' and method 'onViewClicked'");
    target.tvLoginLogout = Utils.castView(view, R.id.tv_login_logout, "field 'tvLoginLogout'", TextView.class);
    view2131231172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLoginLogoutLl = Utils.findRequiredViewAsType(source, R.id.tv_login_logout_ll, "field 'tvLoginLogoutLl'", LinearLayout.class);
    target.tvLoginLoginLl = Utils.findRequiredViewAsType(source, R.id.tv_login_login_ll, "field 'tvLoginLoginLl'", LinearLayout.class);
    // The register button has no field on the activity. It is kept only in view2131231174 so its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_login_register, "method 'onViewClicked'");
    view2131231174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CodeLoginActivity target = this.target;
    // target is cleared on the first call, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logReturn = null;
    target.logTitleTv = null;
    target.logTitle = null;
    target.etUsernameLogin = null;
    target.etPasswordLogin = null;
    target.tvLoginLogin = null;
    target.tvLoginUser = null;
    target.tvLoginLogout = null;
    target.tvLoginLogoutLl = null;
    target.tvLoginLoginLl = null;

    // The listeners are removed so the views stop holding references back to the activity through
    // the click callbacks.
    view2131230935.setOnClickListener(null);
    view2131230935 = null;
    view2131231170.setOnClickListener(null);
    view2131231170 = null;
    view2131231172.setOnClickListener(null);
    view2131231172 = null;
    view2131231174.setOnClickListener(null);
    view2131231174 = null;
  }
}
