/*
 * Stand-in for the maker's SDK (com.gtdev5.geetolsdk.mylibrary), which can't be had: a short toast,
 * shown on the main thread.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    public static void showShortToast(String msg) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show());
    }
}
