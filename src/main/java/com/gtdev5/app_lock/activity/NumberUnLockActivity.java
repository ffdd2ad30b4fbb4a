/*
 * Shows a lock screen with a numeric keypad over a locked app, whose package arrives in the
 * "lock_package_name" extra. Each digit press hands numInput, pointList, the digit and the stored
 * password to NumberUnlockPresenter, which calls back unLockSuccess, unLockError, clearPassword or
 * setNumberPointImageResource. numInput and pointList are shared state: the count of entered
 * digits decides how many of the four dots are filled. Delete and clear edit numInput and the dots
 * directly, without the presenter. The header icon cycles the background colour, and Back finishes
 * the screen after calling Apputils.goHome.
 */
package com.gtdev5.app_lock.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.base.BaseActivity;
import com.gtdev5.app_lock.constants.AppConstants;
import com.gtdev5.app_lock.db.CommLockInfoManager;
import com.gtdev5.app_lock.mvp.NumberUnLockContract;
import com.gtdev5.app_lock.mvp.NumberUnlockPresenter;
import com.gtdev5.app_lock.util.Apputils;
import com.gtdev5.app_lock.util.SpUtils;
import com.gtdev5.app_lock.view.RoundAngleImageView;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格解锁界面
 */
public class NumberUnLockActivity extends BaseActivity implements NumberUnLockContract.View {

    /**
     * Number of indicator dots, and the initial capacity of pointList.
     */
    private static final int COUNT = 4;

    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_center_title)
    TextView head_title;

    @BindView(R.id.icon)
    RoundAngleImageView icon;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.number_1)
    Button number_1;
    @BindView(R.id.number_2)
    Button number_2;
    @BindView(R.id.number_3)
    Button number_3;
    @BindView(R.id.number_4)
    Button number_4;
    @BindView(R.id.number_5)
    Button number_5;
    @BindView(R.id.number_6)
    Button number_6;
    @BindView(R.id.number_7)
    Button number_7;
    @BindView(R.id.number_8)
    Button number_8;
    @BindView(R.id.number_9)
    Button number_9;
    @BindView(R.id.number_10)
    Button number_10;
    @BindView(R.id.delete)
    Button delete;
    @BindView(R.id.clear)
    Button clear;
    @BindView(R.id.num_point_1)
    ImageView num_point_1;
    @BindView(R.id.num_point_2)
    ImageView num_point_2;
    @BindView(R.id.num_point_3)
    ImageView num_point_3;
    @BindView(R.id.num_point_4)
    ImageView num_point_4;

    /**
     * Digits entered so far; entry i matches pointList.get(i), so the list must never grow past
     * the four dots.
     */
    List<String> numInput;
    private List<ImageView> pointList;
    private String packageName;
    private String lockPwd = "";
    NumberUnlockPresenter mPresenter;
    /**
     * Main-thread handler used only for the delayed dot reset; onDestroy clears and nulls it.
     */
    private Handler mHandler = new Handler();
    private CommLockInfoManager mCommLockInfoManager;
    private PackageManager mPackageManager;

    /**
     * Background palette; color indexes it and is saved under "Lock_bg_colors".
     */
    private int[] bgs;
    private int color;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        bgs = new int[]{
                ContextCompat.getColor(this, R.color.bg_theme_lightgreen),
                ContextCompat.getColor(this, R.color.bg_bgcolor2),
                ContextCompat.getColor(this, R.color.bg_bgcolor3),
                ContextCompat.getColor(this, R.color.bg_bgcolor4),
                ContextCompat.getColor(this, R.color.bg_bgcolor5),
                ContextCompat.getColor(this, R.color.bg_bgcolor6)
        };
        mPresenter = new NumberUnlockPresenter(this);
        mCommLockInfoManager = new CommLockInfoManager(this);

        mCommLockInfoManager.lockLastApp();
        mPackageManager = getPackageManager();
        // While this flag is true the forget-password title stays hidden.
        boolean firstUnLock = SpUtils.getmInstance().getBoolean("Lock_set_security_first", true);
        color = SpUtils.getmInstance().getInt("Lock_bg_colors");
        // The saved index must lie in 0..5; the cycling click handler only ever saves values in
        // that range.
        linearLayout.setBackgroundColor(bgs[color]);
        // On this screen the left header icon changes the theme instead of going back.
        head_back.setImageResource(R.mipmap.theme);
        if (firstUnLock) {
            head_title.setVisibility(View.GONE);
        } else {
            head_title.setVisibility(View.VISIBLE);
            head_title.setText("忘记密码");
        }
    }

    @Override
    protected void initDatas() {
        packageName = getIntent().getStringExtra("lock_package_name");
        try {
            // If the package is not installed the exception is only printed and the icon keeps its
            // layout image.
            icon.setImageDrawable(mPackageManager.getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        lockPwd = SpUtils.getmInstance().getString("lock_pwd");
        numInput = new ArrayList<>();
        // Dot order matters: deleteNumber and setNumberPointImageResource address dots by
        // position.
        pointList = new ArrayList<>(COUNT);
        pointList.add(num_point_1);
        pointList.add(num_point_2);
        pointList.add(num_point_3);
        pointList.add(num_point_4);
        for (ImageView iv : pointList) {
            iv.setImageResource(R.mipmap.yt);
        }
        // Copies the stored VIP info into AppConstants.vip so other screens can read it; nothing
        // changes when none is stored.
        updataVip();
    }

    @Override
    protected void initAction() {
        head_title.setOnClickListener(v -> openActivity(ForgetPwdActivity.class));
        head_back.setOnClickListener(v -> {
            // Wraps around the palette, for example color 5 becomes 6, which is past the last
            // index, so it is reset to 0.
            color++;
            if (color > bgs.length - 1) {
                color = 0;
            }
            linearLayout.setBackgroundColor(bgs[color]);
            SpUtils.getmInstance().putInt("Lock_bg_colors", color);
        });
        number_1.setOnClickListener((btn) -> clickNumber((TextView) btn));

        number_2.setOnClickListener((btn) -> clickNumber((TextView) btn));

        number_3.setOnClickListener((btn) -> clickNumber((TextView) btn));

        number_4.setOnClickListener((btn) -> clickNumber((TextView) btn));

        number_5.setOnClickListener((btn) -> clickNumber((TextView) btn));

        number_6.setOnClickListener((btn) -> clickNumber((TextView) btn));

        number_7.setOnClickListener((btn) -> clickNumber((TextView) btn));

        number_8.setOnClickListener((btn) -> clickNumber((TextView) btn));

        number_9.setOnClickListener((btn) -> clickNumber((TextView) btn));

        number_10.setOnClickListener((btn) -> clickNumber((TextView) btn));

        delete.setOnClickListener((btn) -> deleteNumber());

        clear.setOnClickListener((btn) -> clearNumber());
    }

    private void clickNumber(TextView btn) {
        // Passes the pressed button's label as the digit; the presenter changes numInput and then
        // calls back into this view. The password is read again in case it was reset meanwhile.
        lockPwd = SpUtils.getmInstance().getString("lock_pwd");
        mPresenter.clickNumber(numInput, pointList, btn.getText().toString().trim(), lockPwd);
    }

    private void deleteNumber() {
        if (numInput.size() == 0) {
            return;
        }
        // Clears the dot for the last digit before removing it, for example with two digits
        // entered dot 1 goes empty and one digit remains.
        pointList.get(numInput.size() - 1).setImageResource(R.mipmap.yt);
        numInput.remove(numInput.size() - 1);
    }

    private void clearNumber() {
        if (numInput.size() == 0) {
            return;
        }
        // All four dots are reset, even ones already empty.
        for (ImageView iv : pointList) {
            iv.setImageResource(R.mipmap.yt);
        }
        numInput.clear();
    }

    @Override
    public void unLockSuccess() {
        // Saves the package so lockLastApp locks it again the next time this screen opens, and
        // tells the lock service which app was just unlocked so it does not raise the lock screen
        // again for it at once.
        mCommLockInfoManager.unLockOnce(packageName);
        finish();
    }

    @Override
    public void unLockError() {
        // Marks every dot with the error image; the presenter may then call clearPassword to
        // restore them.
        for (ImageView iv : pointList) {
            iv.setImageResource(R.mipmap.ys);
        }
    }

    @Override
    public void clearPassword() {
        // After one second the dots return to empty; numInput itself is not touched here.
        mHandler.postDelayed(() -> {
            for (ImageView iv : pointList) {
                iv.setImageResource(R.mipmap.yt);
            }
        }, 1000);
    }

    @Override
    public void setNumberPointImageResource(List<String> numInputs) {
        // n is compared before it is incremented, so with two digits entered dots 0 and 1 are
        // filled and dots 2 and 3 are empty.
        int n = 0;
        for (ImageView iv : pointList) {
            if (n++ < numInputs.size()) {
                iv.setImageResource(R.mipmap.yo);
            } else {
                iv.setImageResource(R.mipmap.yt);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks keeps a delayed dot reset from running after the screen is
        // gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    protected int getLayouId() {
        return R.layout.activity_numselfunlock;
    }

    @Override
    public void onBackPressed() {
        // Back also calls Apputils.goHome and then finish, so this screen does not stay on the
        // stack.
        super.onBackPressed();
        Apputils.goHome(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home get the same handling, and super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Apputils.goHome(this);
            finish();
        }else if (keyCode == KeyEvent.KEYCODE_HOME){
            Apputils.goHome(this);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 取保存的会员信息
     */
    private void updataVip() {
        // Reads the VIP info saved by DataSaveUtils; a null result leaves any earlier
        // AppConstants.vip in place.
        Vip vip = DataSaveUtils.getInstance().getVip();
        if (vip != null) {
            AppConstants.vip = vip;
        }
    }
}
