/*
 * Full-screen image viewer. initViews parses the JSON list of image addresses from the "datas"
 * extra into mDatas. initDatas then builds a ViewPager whose pages are ImageViews loaded from that
 * list, and keeps an "n/total" label in step with the selected page. Tapping any image closes the
 * screen.
 */
package com.gtdev5.app_lock.feedback.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.base.BaseActivity;
import com.gtdev5.app_lock.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 看大图：extra "datas" 为图片地址的 JSON 列表，"pos" 为先显示的那张；点图片关闭
 */
public class FeedImgShowActivity extends BaseActivity {

    private List<String> mDatas;

    @Override
    protected int getLayouId() {
        return R.layout.feed_img_show;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, Color.BLACK, false);
        // A missing or empty extra makes Gson return null, so mDatas falls back to an empty list
        // and the pager shows no pages.
        mDatas = new Gson().fromJson(getIntent().getStringExtra("datas"), new TypeToken<List<String>>() {
        }.getType());
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
    }

    @Override
    protected void initDatas() {
        TextView indexText = findViewById(R.id.tv_index);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView that instantiateItem returned for it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                ImageLoader.getInstance().loadImage(mContext, image, mDatas.get(position), 0, 0, false);
                image.setOnClickListener(v -> finish());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added, so pages the pager drops do not
                // stay in the container.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shown 1-based: position 0 of 5 images reads 1/5.
                indexText.setText((position + 1) + "/" + mDatas.size());
            }
        });
        int pos = getIntent().getIntExtra("pos", 0);
        // ViewPager clamps pos into the page range. The label is also set directly below from the
        // page actually selected, since the listener only reports page changes.
        viewPager.setCurrentItem(pos, false);
        // With no images the label stays empty instead of reading 1/0.
        indexText.setText(mDatas.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + mDatas.size());
    }

    @Override
    protected void initAction() {
    }
}
