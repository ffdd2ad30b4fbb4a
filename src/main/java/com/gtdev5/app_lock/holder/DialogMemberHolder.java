/*
 * Holds the views of one membership plan item, looked up once when the holder is created so that
 * binding a reused row does not search the layout again.
 */
package com.gtdev5.app_lock.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gtdev5.app_lock.R;

/**
 * 会员套餐项（item_newmemer）
 */
public class DialogMemberHolder extends RecyclerView.ViewHolder {

    public TextView tv_time;
    public TextView tv_price;
    public ImageView iv_xsyh;
    public LinearLayout linearLayout;

    public DialogMemberHolder(View itemView) {
        super(itemView);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_price = itemView.findViewById(R.id.tv_price);
        iv_xsyh = itemView.findViewById(R.id.iv_xsyh);
        linearLayout = itemView.findViewById(R.id.linearLayout);
    }
}
