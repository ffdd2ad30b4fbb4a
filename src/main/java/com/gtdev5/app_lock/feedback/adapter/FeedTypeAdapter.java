/*
 * Binds each feedback type to a row's radio button, setting its text and checked state from the
 * FeedType item. Because the checked flag lives in the item, it survives row recycling.
 */
package com.gtdev5.app_lock.feedback.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.feedback.tool.FeedType;

import java.util.List;

/**
 * 反馈类型（单选）
 */
public class FeedTypeAdapter extends BaseQuickAdapter<FeedType, BaseViewHolder> {

    public FeedTypeAdapter(List<FeedType> data) {
        super(R.layout.item_feed_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedType item) {
        helper.setText(R.id.rb_type, item.getType())
                .setChecked(R.id.rb_type, item.isChecked());
    }
}
