/*
 * Binds MainActivity's @BindView fields to views found by id and clears them on unbind. The
 * one-argument constructor searches the activity window's decor view; the two-argument one
 * searches any given root view.
 */
package com.gtdev5.app_lock.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.view.MyListView;
import com.gtdev5.app_lock.view.MyScrollView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when a view is missing or has an
    // incompatible type. Every id here must therefore exist in the layout with a matching class.
    target.shangsuo = Utils.findRequiredViewAsType(source, R.id.shangsuo, "field 'shangsuo'", LinearLayout.class);
    target.shangsuoyingyong = Utils.findRequiredViewAsType(source, R.id.shangsuoyingyong, "field 'shangsuoyingyong'", FrameLayout.class);
    target.tianjiayingyong = Utils.findRequiredViewAsType(source, R.id.tianjiayingyong, "field 'tianjiayingyong'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.main_no, "field 'textView'", TextView.class);
    target.lock_ListView = Utils.findRequiredViewAsType(source, R.id.main_Lock_listView, "field 'lock_ListView'", MyListView.class);
    target.unlock_ListView = Utils.findRequiredViewAsType(source, R.id.main_unlock_ListView, "field 'unlock_ListView'", MyListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.main_scrollview, "field 'scrollView'", MyScrollView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.main_banner, "field 'banner'", BGABanner.class);
    target.main_yhxy = Utils.findRequiredViewAsType(source, R.id.main_yhxy, "field 'main_yhxy'", LinearLayout.class);
    target.main_yszc = Utils.findRequiredViewAsType(source, R.id.main_yszc, "field 'main_yszc'", LinearLayout.class);
    target.oneClickSharing = Utils.findRequiredViewAsType(source, R.id.one_click_sharing, "field 'oneClickSharing'", LinearLayout.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", LinearLayout.class);
    target.headBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'headBack'", TextView.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", TextView.class);
    target.kefu = Utils.findRequiredViewAsType(source, R.id.kefu, "field 'kefu'", LinearLayout.class);
  }

  /**
   * Clears every bound field so the activity no longer holds its views. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shangsuo = null;
    target.shangsuoyingyong = null;
    target.tianjiayingyong = null;
    target.textView = null;
    target.lock_ListView = null;
    target.unlock_ListView = null;
    target.scrollView = null;
    target.banner = null;
    target.main_yhxy = null;
    target.main_yszc = null;
    target.oneClickSharing = null;
    target.login = null;
    target.headBack = null;
    target.qq = null;
    target.kefu = null;
  }
}
