/*
 * Binds each feedback ticket to a row showing its title, a status label and the time it was added.
 */
package com.gtdev5.app_lock.feedback.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.app_lock.R;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceDetailBean;

import java.util.List;

/**
 * 我的反馈工单
 */
public class FeedListAdapter extends BaseQuickAdapter<ServiceDetailBean, BaseViewHolder> {

    public FeedListAdapter(List<ServiceDetailBean> data) {
        super(R.layout.item_feed_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceDetailBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_status, status(item.getStatus()))
                .setText(R.id.tv_time, item.getAddtime());
    }

    private static String status(int status) {
        // 1 reads as in progress, 2 as replied and 99 as ended. Any other value, such as 0 or 3,
        // falls through to the label for a new ticket.
        switch (status) {
            case 1:
                return "处理中";
            case 2:
                return "已回复";
            case 99:
                return "已结束";
            default:
                return "新建";
        }
    }
}
