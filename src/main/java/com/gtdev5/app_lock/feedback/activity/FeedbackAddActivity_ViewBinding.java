/*
 * Binds FeedbackAddActivity's views for ButterKnife. The constructor looks up each required view
 * in the source view and stores it in the activity's fields. It also routes clicks on the back and
 * submit views to target.onClick through debouncing listeners. unbind reverses this by clearing
 * those fields and listeners, and can run only once.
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

/**
 * ButterKnife binding for FeedbackAddActivity, written by hand: its views, and back and submit
 * clicks to onClick.
 */
public class FeedbackAddActivity_ViewBinding implements Unbinder {
    private FeedbackAddActivity target;

    private View viewBack;
    private View viewSubmit;

    public FeedbackAddActivity_ViewBinding(FeedbackAddActivity target) {
        // With no source given, views are looked up in the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackAddActivity_ViewBinding(final FeedbackAddActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type, so the layout and these fields must stay in sync.
        target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mTitleEdit'", EditText.class);
        target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentEdit'", EditText.class);
        target.mBugRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_type, "field 'mBugRecyclerView'", RecyclerView.class);
        target.mPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_pic, "field 'mPicRecyclerView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        // Kept so that unbind can detach this listener later.
        viewBack = view;
        // DebouncingOnClickListener ignores a quick second tap, so a double tap on back or submit
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackAddActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleEdit = null;
        target.mContentEdit = null;
        target.mBugRecyclerView = null;
        target.mPicRecyclerView = null;
        target.mProgressBar = null;

        // Listeners are removed so these views no longer hold the activity through the listener
        // objects.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
