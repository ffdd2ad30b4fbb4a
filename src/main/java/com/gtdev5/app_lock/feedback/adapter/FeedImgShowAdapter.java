/*
 * Shows image addresses as thumbnails in item_feed_img. Each one is loaded through ImageLoader at
 * 300 by 300, with the same arguments the picked-image grid uses.
 */
package com.gtdev5.app_lock.feedback.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.util.ImageLoader;

import java.util.List;

/**
 * 图片地址的缩略图
 */
public class FeedImgShowAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FeedImgShowAdapter(List<String> data) {
        super(R.layout.item_feed_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageLoader.getInstance().loadImage(mContext, helper.getView(R.id.iv_img), item, 300, 300, true);
    }
}
