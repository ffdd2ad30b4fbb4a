/*
 * Wires FeedDetailActivity to its layout. It looks up each required view by id under a root view
 * and stores it in the activity's fields. It also attaches click listeners on the back, close and
 * submit views that forward to the activity's onClick. unbind undoes all of this once, and a
 * second call throws.
 */
package com.gtdev5.app_lock.feedback.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.app_lock.R;

public class FeedDetailActivity_ViewBinding implements Unbinder {
    private FeedDetailActivity target;

    /**
     * Kept only so that unbind can remove their click listeners.
     */
    private View view2131230902;
    private View view2131231159;
    private View view2131231185;

    public FeedDetailActivity_ViewBinding(FeedDetailActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public FeedDetailActivity_ViewBinding(final FeedDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws IllegalStateException, naming the field, when
        // the id is missing or the view has a different type.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
        target.mContentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentText'", TextView.class);
        target.mPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.pic_recyclerView, "field 'mPicRecyclerView'", RecyclerView.class);
        target.mTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeText'", TextView.class);
        target.mReplyRecyclerView = Utils.findRequiredViewAsType(source, R.id.reply_recyclerView, "field 'mReplyRecyclerView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view2131230902 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding one to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
        view2131231159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        view2131231185 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FeedDetailActivity target = this.target;
        // target also serves as the bound flag: clearing it first makes any second unbind call
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.mTitleText = null;
        target.mContentText = null;
        target.mPicRecyclerView = null;
        target.mTimeText = null;
        target.mReplyRecyclerView = null;
        target.mProgressBar = null;

        // Listeners are removed as well because each anonymous listener captures the activity;
        // without this, the views would keep a reference to it.
        view2131230902.setOnClickListener(null);
        view2131230902 = null;
        view2131231159.setOnClickListener(null);
        view2131231159 = null;
        view2131231185.setOnClickListener(null);
        view2131231185 = null;
    }
}
