/*
 * Binds a list of Gds product entries into RecyclerView rows that show name and price. Selected
 * entries get a blue background and highlight colour, and others grey. While binding, the adapter
 * records the gid of the selected entry for getGid. Row clicks reach the listener with the
 * position taken from the view's tag.
 */
package com.gtdev5.app_lock.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.holder.DialogMemberHolder;
import com.gtdev5.app_lock.mvp.MyOnItemClickListener;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;

import java.util.ArrayList;
import java.util.List;

public class DialogMemberAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;
    private MyOnItemClickListener onItemClickListener;
    private List<Gds> mList = new ArrayList<>();
    /**
     * Written only when a selected entry is bound, so it holds the gid of the last selected row
     * bound and stays 0 before any is.
     */
    private int gid;

    public DialogMemberAdapter(Context context, List<Gds> list) {
        this.mContext = context;
        // The caller's list is kept by reference, so later changes to it show here after a notify.
        this.mList = list;
        mInflater = LayoutInflater.from( mContext );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate( R.layout.item_newmemer, parent, false );
        DialogMemberHolder holder = new DialogMemberHolder( itemView );
        // This tag is replaced by the Integer position in onBindViewHolder; onClick casts the tag
        // to int, so a click must come after binding.
        itemView.setTag( holder );
        if (itemView != null) {
            itemView.setOnClickListener( this );
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DialogMemberHolder) {
            Gds gds = mList.get( position );
            DialogMemberHolder dialogMemberHolder = (DialogMemberHolder) holder;
            dialogMemberHolder.tv_time.setText( gds.getName() );
            dialogMemberHolder.tv_price.setText( gds.getPrice() );
            // Only the second row (position 1) turns on the iv_xsyh badge.
            if (position == 1) {
                dialogMemberHolder.iv_xsyh.setVisibility( View.VISIBLE );
            }
            if (gds.isSelect()) {
                dialogMemberHolder.linearLayout.setBackgroundResource( R.mipmap.lanse );
                dialogMemberHolder.tv_time.setTextColor( ContextCompat.getColor( mContext, R.color.member_click_text ) );
                dialogMemberHolder.tv_price.setTextColor( ContextCompat.getColor( mContext, R.color.member_click_text ) );
                // The gid is captured here as a side effect of binding, not of clicking.
                gid = gds.getGid();
            } else {
                dialogMemberHolder.linearLayout.setBackgroundResource( R.mipmap.huise );
                dialogMemberHolder.tv_time.setTextColor( ContextCompat.getColor( mContext, R.color.member_item_text ) );
                dialogMemberHolder.tv_price.setTextColor( ContextCompat.getColor( mContext, R.color.member_item_text ) );
            }
            dialogMemberHolder.itemView.setTag( position );
        }
    }

    public int getGid() {
        return gid;
    }

    @Override
    public int getItemCount() {
        // Returns the list size; an empty list gives 0 rows.
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The tag holds the Integer set during binding, unboxed here as the adapter position.
            onItemClickListener.onItemcLick( v, (int) v.getTag() );
        }
    }

    public void setOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
