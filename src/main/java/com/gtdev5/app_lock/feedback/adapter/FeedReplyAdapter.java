/*
 * Binds each reply on a ticket: who sent it, its content and time, and a nested three-column grid
 * of its images.
 */
package com.gtdev5.app_lock.feedback.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.feedback.activity.FeedImgShowActivity;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceDetailBean;

import java.util.List;

/**
 * 工单的回复：谁回复的、内容、图片、时间
 */
public class FeedReplyAdapter extends BaseQuickAdapter<ServiceDetailBean.Reply, BaseViewHolder> {

    public FeedReplyAdapter(List<ServiceDetailBean.Reply> data) {
        super(R.layout.item_feed_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceDetailBean.Reply item) {
        // Type 2 is labelled as customer service and every other type as the user. The image grid
        // is shown only when the reply's image list is non-null and non-empty, and is gone
        // otherwise.
        helper.setText(R.id.tv_name, item.getType() == 2 ? "客服" : "我")
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getAddtime())
                .setGone(R.id.rv_img, item.getImg() != null && !item.getImg().isEmpty());
        RecyclerView recyclerView = helper.getView(R.id.rv_img);
        // Rows are recycled, so the inner adapter and layout manager are created only the first
        // time a row's grid is bound. Later binds only replace its data.
        if (recyclerView.getAdapter() == null) {
            FeedImgShowAdapter adapter = new FeedImgShowAdapter(null);
            // 点图片看大图
            adapter.setOnItemClickListener((a, view, position) -> {
                Intent intent = new Intent(mContext, FeedImgShowActivity.class);
                intent.putExtra("pos", position);
                // The viewer gets this reply's whole image list as JSON plus the tapped index,
                // matching the "datas" and "pos" extras that FeedImgShowActivity reads.
                intent.putExtra("datas", new Gson().toJson(adapter.getData()));
                mContext.startActivity(intent);
            });
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.setAdapter(adapter);
        }
        ((FeedImgShowAdapter) recyclerView.getAdapter()).replaceData(item.getImg());
    }
}
