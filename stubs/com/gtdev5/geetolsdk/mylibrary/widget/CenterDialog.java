/*
 * Stand-in for the maker's SDK (com.gtdev5.geetolsdk.mylibrary), which can't be had: a dialog in
 * the middle of the screen from a layout; taps on the given ids go to the listener, and close the
 * dialog when dismissOnClick is set.
 */
package com.gtdev5.geetolsdk.mylibrary.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

public class CenterDialog extends Dialog {

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }

    private final int layoutResID;
    private final int[] listenedItems;
    private final boolean dismissOnClick;
    private OnCenterItemClickListener listener;

    public CenterDialog(Activity context, int layoutResID, int[] listenedItems, boolean dismissOnClick) {
        super(context);
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.dismissOnClick = dismissOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);
        getWindow().setGravity(Gravity.CENTER);
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(view -> {
                if (dismissOnClick) {
                    dismiss();
                }
                if (listener != null) {
                    listener.OnCenterItemClick(this, view);
                }
            });
        }
    }

    public void setOnCenterClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }
}
