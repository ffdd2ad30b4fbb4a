/*
 * Item decoration that puts the same padding on all four sides of every item.
 */
package com.gtdev5.app_lock.holder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项四周留出 space 像素的间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adjacent items each add their own margin, so with space 8 the gap between two items is
        // 16 and the gap at the list edges is 8.
        outRect.set(space, space, space, space);
    }
}
