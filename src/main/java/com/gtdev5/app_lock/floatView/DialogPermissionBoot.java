/*
 * A permission prompt built on DialogBoot that hides the tip text, so only the title explains the
 * request.
 */
package com.gtdev5.app_lock.floatView;

import android.content.Context;

import com.gtdev5.app_lock.widget.DialogBoot;

/**
 * 权限提示框：只有标题里的一段说明，0 取消、1 去授权
 */
public class DialogPermissionBoot extends DialogBoot {

    public DialogPermissionBoot(Context context) {
        super(context);
        setTextTip(null);
    }
}
