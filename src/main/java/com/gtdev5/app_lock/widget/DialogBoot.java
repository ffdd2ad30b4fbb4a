/*
 * Two-button dialog with a title and a tip. Each button dismisses the dialog and then reports its
 * position (0 for the left button, 1 for the right) to an optional listener. setTitle is
 * overridden to fill the layout's own title view.
 */
package com.gtdev5.app_lock.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gtdev5.app_lock.R;

/**
 * 设置提示框：标题、说明和两个按钮，按钮位置 0 取消、1 去设置；点哪个都关闭
 */
public class DialogBoot extends Dialog {

    public interface OnBootClickListener {
        void onClick(int position);
    }

    private TextView mTitle, mTip;
    private OnBootClickListener mListener;

    public DialogBoot(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_boot);
        mTitle = findViewById(R.id.dialog_boot_title);
        mTip = findViewById(R.id.dialog_boot_tip);
        findViewById(R.id.dialog_boot_cancel).setOnClickListener(v -> onButton(0));
        findViewById(R.id.dialog_boot_ok).setOnClickListener(v -> onButton(1));
    }

    private void onButton(int position) {
        // The dialog is already closed when the listener runs, so the listener may open another
        // dialog or screen.
        dismiss();
        if (mListener != null) {
            mListener.onClick(position);
        }
    }

    public void setOnClickListener(OnBootClickListener listener) {
        mListener = listener;
    }

    //说明为空时不显示
    public void setTextTip(CharSequence tip) {
        mTip.setText(tip);
        // Null or empty text hides the tip view entirely, so it takes up no space.
        mTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the layout's title view rather than the window title.
        mTitle.setText(title);
    }
}
