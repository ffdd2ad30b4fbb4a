package com.gtdev5.app_lock.widget;

import android.app.Dialog;
import android.content.Context;

import com.gtdev5.app_lock.R;

/**
 * 下载新版安装包的弹窗
 */
public class DialogDownLoadAPK extends Dialog {

    public DialogDownLoadAPK(Context context) {
        // Every instance uses the R.style.dialog theme, and callers cannot choose another.
        super(context, R.style.dialog);
    }
}
