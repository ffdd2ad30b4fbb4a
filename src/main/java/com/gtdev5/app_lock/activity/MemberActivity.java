/*
 * Shows the membership screen: a header, the stored VIP time and a four-column grid of plans taken
 * from AppConstants.updateBean, and starts payment for the chosen plan. initDatas builds mList and
 * the adapter, and initAction registers listeners on that adapter, so initAction depends on
 * initDatas having set adapter. mList is shared between the grid and the click handler, and each
 * plan's select flag marks the current choice.
 */
package com.gtdev5.app_lock.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.adapter.MemberAdapter;
import com.gtdev5.app_lock.base.BaseActivity;
import com.gtdev5.app_lock.constants.AppConstants;
import com.gtdev5.app_lock.holder.SpacesItemDecoration;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员界面
 */
public class MemberActivity extends BaseActivity {

    @BindView(R.id.head_back)
    ImageView head_back;

    @BindView(R.id.head_relative)
    RelativeLayout head_Relative;

    @BindView(R.id.head_center_title)
    TextView head_title;

    @BindView(R.id.btn)
    Button btn;

    @BindView(R.id.tv_Time)
    TextView tv_Time;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private List<Gds> mList;
    private MemberAdapter adapter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        head_Relative.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_theme_lightgreen));
        head_back.setImageResource(R.mipmap.back);
        head_title.setText("会员");
    }

    @Override
    protected void initDatas() {
        // The time is shown only when VIP info has already been loaded into AppConstants.vip;
        // otherwise tv_Time keeps its layout text.
        if (AppConstants.vip != null) {
            tv_Time.setText(AppConstants.vip.getTime());
        }

        // Without update data or a plan list the grid stays empty, but initAction still gets an
        // adapter.
        if (AppConstants.updateBean != null && AppConstants.updateBean.getGds() != null) {
            mList = AppConstants.updateBean.getGds();
            // Four plans per row, with 8 as the spacing passed to the item decoration.
            GridLayoutManager manager = new GridLayoutManager(this, 4);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new SpacesItemDecoration(8));
            adapter = new MemberAdapter(this, mList);
            recyclerView.setAdapter(adapter);
        } else {
            mList = new ArrayList<>();
            adapter = new MemberAdapter(this, mList);
        }
    }

    @Override
    protected void initAction() {
        head_back.setOnClickListener(v -> finish());

        adapter.setOnItemClickListener((v, position) -> {
            Gds gds = mList.get(position);
            gds.setSelect(true);
            for (Gds g : mList) {
                g.setSelect(false);
            }
            gds.setSelect(true);
            adapter.notifyDataSetChanged();
        });

        // The plan id comes from the adapter as a string and must be numeric, or Integer.parseInt
        // throws.
        btn.setOnClickListener(v -> {

            /**
             * 支付
             */
            pay(Integer.parseInt(adapter.getPid()));
        });
    }

    @Override
    protected int getLayouId() {
        return R.layout.activity_member;
    }

}
