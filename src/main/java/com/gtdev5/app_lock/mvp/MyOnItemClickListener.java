/*
 * Item-click callback that reports the clicked view and its position in the list.
 */
package com.gtdev5.app_lock.mvp;

import android.view.View;

/**
 * 列表项点击回调
 */
public interface MyOnItemClickListener {

    void onItemcLick(View view, int position);
}
