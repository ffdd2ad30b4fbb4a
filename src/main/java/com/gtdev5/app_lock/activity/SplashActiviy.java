/*
 * Runs the launch screen. It first requires the user to accept the service agreement, which is
 * remembered in preferences. It then loads data through the base class and, if the ad switch is on
 * and every needed permission is granted, shows a splash ad. Navigation goes through goMain:
 * either the ad's callback calls it at once, or the jumpToNext override schedules it on mHander
 * after 1500 ms. The target is password creation on first use, or the gesture or number unlock
 * screen chosen by the stored lock type. onDestroy clears mHander so no queued navigation fires
 * after the screen is gone.
 */
package com.gtdev5.app_lock.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.adset.ExecuteTaskManager;
import com.gtdev5.app_lock.adset.TTAdManagerHolder;
import com.gtdev5.app_lock.adset.TTBannerAdUtil;
import com.gtdev5.app_lock.base.BaseSplashActivity;
import com.gtdev5.app_lock.floatView.FloatService;
import com.gtdev5.app_lock.service.LockService;
import com.gtdev5.app_lock.util.SpUtils;
import com.gtdev5.app_lock.widget.ServiceAgreementDialog;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;

public class SplashActiviy extends BaseSplashActivity {
    /**
     * Set only after doAd has started an ad; while true, jumpToNext leaves navigation to the ad
     * callback's goMain(0).
     */
    private boolean isShowAd = false;
    @BindView(R.id.splash_ad_container)
    FrameLayout mAdLayout;
    @BindView(R.id.bottom_divifaultlayout)
    LinearLayout mBottomLayout;
    private TTBannerAdUtil mAdUtils;
    /**
     * The no-argument Handler binds to the looper of the creating thread; every delayed navigation
     * runnable is queued here so onDestroy can drop them all.
     */
    private Handler mHander = new Handler();
    private int type;
    private boolean isFirstLock;
    private ServiceAgreementDialog serviceAgreementDialog;


    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate to be in effect for whatever the base class
        // builds there.
        setTheme(R.style.AppTheme);
        super.onCreate( savedInstanceState );
        // Binding follows super.onCreate because the bound views must already exist in the
        // inflated layout.
        ButterKnife.bind( this );
        mBottomLayout.setVisibility( View.VISIBLE );
        // The flag defaults to false, so a first launch shows only the agreement dialog and skips
        // the update and ad steps in this call.
        boolean isConfirmUserAgreement = SpUtils.getInstance().getBoolean( "is_confirm_user_agreement", false );
        if (!isConfirmUserAgreement) {
            showAgreementDialog();
        } else {
            UpdateBean update = DataSaveUtils.getInstance().getUpdate();
            // A cached update with no vip data takes the plain initData path; otherwise fresh
            // update info is requested.
            if (update == null || update.getVip() == null) {
                initData();
            } else {
                getUpdateInfo();
            }
            if (TTBannerAdUtil.isAdSwtOpen() && isGetPermissions()) {
                doAd();
                isShowAd = true;
            }
        }
    }

    /**
     * 弹出服务条款界面
     */
    private void showAgreementDialog() {
        // The null check keeps repeated calls from stacking dialogs; each button clears the field
        // so showAgreementDialog() can build a fresh one later.
        if (serviceAgreementDialog == null) {
            serviceAgreementDialog = new ServiceAgreementDialog( this );
            serviceAgreementDialog.showServiceAgreementDialog( SplashActiviy.this );

            // Disagree leads to the refusal dialog; agree runs initData without loading an ad in
            // this call.
            serviceAgreementDialog.setOnCenterClickListener( (dialog, view) -> {
                switch (view.getId()) {
                    case R.id.sa_disagree:
                        showRefusedDialog();
                        serviceAgreementDialog = null;
                        break;
                    case R.id.sa_agree:
                        initData();
                        serviceAgreementDialog = null;
                        break;
                }
            } );
        }
    }

    /**
     * Confirms the refusal: OK reopens the agreement dialog, and No closes the dialog and finishes
     * the activity.
     */
    private void showRefusedDialog() {
        int[] ids = {R.id.dialog_bt_ok, R.id.dialog_bt_no};
        CenterDialog mDialog = new CenterDialog( mActivity, R.layout.dialog_xy_two, ids, false );
        mDialog.setOnCenterClickListener( (dialog, view) -> {
            switch (view.getId()) {
                case R.id.dialog_bt_ok:
                    showAgreementDialog();
                    // Dismissing is skipped once the activity is finishing, so no window operation
                    // runs on a closing activity.
                    if (!isFinishing()) {
                        mDialog.dismiss();
                    }
                    break;
                case R.id.dialog_bt_no:
                    if (!isFinishing()) {
                        mDialog.dismiss();
                    }
                    finish();
                    break;

            }
        } );

        if (!isFinishing()) {
            mDialog.show();
            // Made non-cancelable so neither Back nor an outside tap can leave without a choice.
            mDialog.setCanceledOnTouchOutside( false );
            mDialog.setCancelable( false );
        }
    }

    @Override
    protected void jumpToNext() {
        // Navigation is scheduled first, unless the ad's callback drives it; the lock service start
        // below does not delay it.
        if (!isShowAd) {
            goMain( 1500 );
        }
        // The key defaults to true, so the lock service starts unless the state was stored as
        // false. On Android O and later a foreground start is used. Any failure is swallowed so
        // the splash still moves on.
        boolean openRestartService=SpUtils.getmInstance().getBoolean( "app_lock_state",true );
        if (openRestartService) {
            try {
                Intent intent = new Intent( SplashActiviy.this, LockService.class );
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    startForegroundService( intent );
                } else {
                    startService( intent );
                }
            } catch (Exception e) {
            }
        }
    }

    private void goMain(long goTime) {
        // Example: with lock_is_first_lock false and Lock_type 1, goToActivity posts
        // NumberSelfUnLockActivity to open after goTime ms.
        type = SpUtils.getmInstance().getInt("Lock_type");
        isFirstLock=SpUtils.getmInstance().getBoolean("lock_is_first_lock",
                true);
         if (isFirstLock) {
            // On the first-lock path, the current time is saved under "CurrentTime" in the SDK's
            // own preference store, which is a different SpUtils class.
            com.gtdev5.geetolsdk.mylibrary.util.SpUtils.getInstance().putLong( "CurrentTime", System.currentTimeMillis() );
            mHander.postDelayed( () -> {
                openActivity( CreatePwdActivity.class );
                finish();
            }, goTime );
            overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
        } else {
            goToActivity( type, goTime );
            overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
        }
    }

    private void goToActivity(int type_up, long goTime) {
        // Only types 0 (gesture) and 1 (number) post anything; any other stored value schedules no
        // navigation.
        switch (type_up) {
            case 0:
                mHander.postDelayed(()->{
                    openActivity( GestureSelfUnlockActivity.class );
                    finish();
                },goTime );
                break;
            case 1:
                mHander.postDelayed(()->{
                    openActivity( NumberSelfUnLockActivity.class );
                    finish();
                },goTime );
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_splash;
    }

    /**
     * Opens the class with no extras and replaces the default transition with a fade.
     */
    public void openActivity(Class<?> pClass) {
        openActivity( pClass, null );
        overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent( this, pClass );
        if (pBundle != null) {
            intent.putExtras( pBundle );
        }
        startActivity( intent );
    }

    /**
     * If creating or loading the ad throws, the ad task manager and SDK holder are initialised and
     * the load is retried once. A second failure is not caught here.
     */
    private void doAd() {
        try {
            mAdUtils = new TTBannerAdUtil( this);
            mAdUtils.setOnJumpToNext( () -> goMain(0 ));
            mAdUtils.loadSplashAd( mAdLayout );
        } catch (Exception e) {
            e.printStackTrace();
            ExecuteTaskManager.getInstance().init();
            TTAdManagerHolder.init( this );
            mAdUtils = new TTBannerAdUtil( this);
            mAdUtils.setOnJumpToNext( () -> goMain( 0) );
            mAdUtils.loadSplashAd( mAdLayout );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdUtils != null) {
            mAdUtils.destroy();
        }
        if (mHander != null) {
            // A null token removes every pending callback and message, including the delayed
            // navigation runnables.
            mHander.removeCallbacksAndMessages( null );
        }
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
                // On API 27 and later the floating view is sent the "hide" command when the splash
                // is destroyed; errors are ignored.
                FloatService.start( this, "hide" );
            }
        } catch (Exception e) {

        }
    }

    private boolean isGetPermissions() {
        String[] permissions;
        // Devices up to API 28 check the getPermissions28 list and newer ones check
        // getPermissions. The first permission not granted returns false, and an empty list
        // returns true.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
            permissions = getPermissions28();
        } else {
            permissions = getPermissions();
        }
        for (String permission : permissions) {
            if (!PermissionUtils.checkPermission( this, permission )) {
                return false;
            }
        }

        return true;
    }
}
