/*
 * Grid of picked local image paths with a trailing add cell. While fewer than max images are held,
 * getItemCount reports one extra item, and onBindViewHolder draws that last position as the add
 * button. Tapping an image reports its position, and tapping the add cell reports how many more
 * images may be chosen. AddDatas and repeleceData change the list and refresh the grid.
 */
package com.gtdev5.app_lock.feedback.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中的图片（本地路径），不到 max 张时最后一格是添加
 */
public class FeedImgAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        /** 点了第 position 张图片 */
        void OnItemClick(int position);

        /** 点了添加，number 为还能添加的张数 */
        void OnAddItemClick(int number);
    }

    private final Context mContext;
    private final int mMax;
    private final List<String> mDatas;
    private final OnItemClickListener mListener;

    public FeedImgAddAdapter(Context context, int max, List<String> datas, OnItemClickListener listener) {
        mContext = context;
        mMax = max;
        // A null list becomes a new empty one. A given list is kept as is, so the caller's list
        // and getDatas are the same object.
        mDatas = datas == null ? new ArrayList<>() : datas;
        mListener = listener;
    }

    public List<String> getDatas() {
        return mDatas;
    }

    /**
     * 添加图片，最多到 max 张，取不到路径的跳过
     */
    public void AddDatas(List<String> paths) {
        for (String path : paths) {
            // Null paths are skipped, and nothing is added once max is reached. For example, with
            // max 3, 2 images held and 3 new non-null paths, only the first new path is added.
            if (path != null && mDatas.size() < mMax) {
                mDatas.add(path);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 替换第 position 张图片
     */
    public void repeleceData(String path, int position) {
        // Null paths and out-of-range positions are ignored, so the add cell can never be
        // replaced.
        if (path != null && position >= 0 && position < mDatas.size()) {
            mDatas.set(position, path);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        // With max 3: 0 images give 1 item (the add cell alone), 2 images give 3 items, and 3
        // images give 3 items with no add cell.
        return mDatas.size() < mMax ? mDatas.size() + 1 : mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feed_img, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        if (position < mDatas.size()) {
            ImageLoader.getInstance().loadImage(mContext, image, mDatas.get(position), 300, 300, true);
            // The position is read when the click happens, so the reported index is still right
            // after items move.
            image.setOnClickListener(v -> mListener.OnItemClick(holder.getAdapterPosition()));
        } else {
            // 添加格：不再显示之前加载的图片
            image.setTag(null);
            // CENTER shows the add icon at its own size instead of scaling it like the photos.
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(R.mipmap.ic_tianjia);
            // With max 3 and 1 image held, the listener receives 2.
            image.setOnClickListener(v -> mListener.OnAddItemClick(mMax - mDatas.size()));
        }
    }
}
