/*
 * Settings menu with entries for membership, switching the unlock mode, changing the password,
 * feedback and about. It keeps the current lock type, read from "Lock_type", and uses it to pick
 * which password screen to open. That type is updated when the unlock-mode screen returns a "type"
 * extra. SettingActivity2_ViewBinding sets the three header fields, which initViews uses at once.
 */
package com.gtdev5.app_lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.base.BaseActivity;
import com.gtdev5.app_lock.feedback.activity.FeedbackListActivity;
import com.gtdev5.app_lock.util.SpUtils;

/**
 * 设置新界面
 */
public class SettingActivity2 extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell which screen returned.
     */
    private static final int SWITCH_UNLOCK = 100;
    private static final int GUESTURE_NUM = 101;
    private static final int UPDATE_QUESTION = 102;
    private static final int NUMBER_NUM = 103;
    ImageView head_back;
    RelativeLayout head_relative;
    TextView head_title;

    private int type;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        head_relative.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_theme_lightgreen));
        head_title.setText("聚嘉应用锁");
        head_back.setImageResource(R.mipmap.back);
        // Read once here; after that only a result from the unlock-mode screen changes it.
        type = SpUtils.getmInstance().getInt("Lock_type");

        findViewById(R.id.huiyuan).setOnClickListener(v -> showNewMemberMind());
        findViewById(R.id.genghuanjeisuomoshi).setOnClickListener(v -> startActivityForResult(new Intent(SettingActivity2.this, ChangeUnLockActivity.class), SWITCH_UNLOCK));
        // Any type other than 0 or 1 leaves this tap with no effect.
        findViewById(R.id.xiugaimima).setOnClickListener(v -> {
            // 0: gesture lock, 1: number lock
            switch (type) {
                case 0:
                    startActivityForResult(new Intent(SettingActivity2.this, UpdateGestureActivity.class), GUESTURE_NUM);
                    break;
                case 1:
                    startActivityForResult(new Intent(SettingActivity2.this, UpdateNumberPwdActivity.class), NUMBER_NUM);
                    break;
            }
        });
        findViewById(R.id.fankui).setOnClickListener(v -> startActivity(new Intent(SettingActivity2.this, FeedbackListActivity.class)));
        findViewById(R.id.guanyu).setOnClickListener(v -> startActivity(new Intent(SettingActivity2.this, AboutActivity.class)));
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initAction() {
        head_back.setOnClickListener(v -> finish());
    }

    @Override
    protected int getLayouId() {
        return R.layout.activity_setting2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SWITCH_UNLOCK:
                // A cancelled or data-less result keeps the current type.
                if (data == null) return;
                type = data.getExtras().getInt("type");
                break;
            case UPDATE_QUESTION:
            // Results from the password screens need no handling here.
            case NUMBER_NUM:
            case GUESTURE_NUM:
                break;
        }
    }

    private void showNewMemberMind() {
        openActivity(MemberActivity.class);
    }
}
