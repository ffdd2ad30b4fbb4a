/*
 * Main screen of the lock app. It takes app entries from LockMainPresenter through
 * loadAppInfoSuccess and splits them into a locked list and a paged unlocked list. Tapping a row
 * moves that app to the other list and saves the change through CommLockInfoManager. Permission
 * prompts are chained: checkPerssion may first show an auto-start dialog, whose return on request
 * 222 starts LockService, while overlay and background-start checks decide whether FloatService is
 * started. The banner, the share entry and the contact line all read server data cached in
 * DataSaveUtils.
 */
package com.gtdev5.app_lock.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.adapter.MainAdapter;
import com.gtdev5.app_lock.application.MyApplication;
import com.gtdev5.app_lock.base.BaseActivity;
import com.gtdev5.app_lock.bean.CommLockInfo;
import com.gtdev5.app_lock.constants.AppConstants;
import com.gtdev5.app_lock.db.CommLockInfoManager;
import com.gtdev5.app_lock.feedback.activity.FeedbackListActivity;
import com.gtdev5.app_lock.feedback.activity.LogoutActivity;
import com.gtdev5.app_lock.floatView.DialogPermissionBoot;
import com.gtdev5.app_lock.floatView.FloatService;
import com.gtdev5.app_lock.mvp.LockMainContract;
import com.gtdev5.app_lock.mvp.LockMainPresenter;
import com.gtdev5.app_lock.service.LockService;
import com.gtdev5.app_lock.util.BackGroundManagerUtils;
import com.gtdev5.app_lock.util.BackgroundLaunchHelper;
import com.gtdev5.app_lock.util.FloatingWindowUtils;
import com.gtdev5.app_lock.util.ImageLoader;
import com.gtdev5.app_lock.util.MobileInfoUtils;
import com.gtdev5.app_lock.util.SpUtils;
import com.gtdev5.app_lock.util.ToastUtils;
import com.gtdev5.app_lock.util.UtilsNew;
import com.gtdev5.app_lock.view.MyListView;
import com.gtdev5.app_lock.view.MyScrollView;
import com.gtdev5.app_lock.widget.DialogBoot;
import com.gtdev5.geetolsdk.mylibrary.beans.Ads;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面 设置主界面数据
 */

public class MainActivity extends BaseActivity implements LockMainContract.View {

    /**
     * Request codes for the two password-change screens; the xiugaimima handler picks one from the
     * stored lock type.
     */
    private static final int GUESTURE_NUM = 101;
    private static final int NUMBER_NUM = 103;
    @BindView(R.id.shangsuo)
    LinearLayout shangsuo;
    @BindView(R.id.shangsuoyingyong)
    FrameLayout shangsuoyingyong;
    @BindView(R.id.tianjiayingyong)
    LinearLayout tianjiayingyong;
    @BindView(R.id.main_no)
    TextView textView;
    @BindView(R.id.main_Lock_listView)
    MyListView lock_ListView;
    @BindView(R.id.main_unlock_ListView)
    MyListView unlock_ListView;
    @BindView(R.id.main_scrollview)
    MyScrollView scrollView;
    @BindView(R.id.main_banner)
    BGABanner banner;
    @BindView(R.id.main_yhxy)
    LinearLayout main_yhxy;
    @BindView(R.id.main_yszc)
    LinearLayout main_yszc;
    @BindView(R.id.one_click_sharing)
    LinearLayout oneClickSharing;
    @BindView(R.id.login)
    LinearLayout login;
    @BindView(R.id.head_back)
    TextView headBack;
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.kefu)
    LinearLayout kefu;
    /**
     * Locked apps (isSetUnLock true) and all the rest. Both are refilled on each
     * loadAppInfoSuccess and read by list position in the row click handlers.
     */
    private List<CommLockInfo> lockInfos, unLockInfos;
    private MainAdapter lock_Adapter, unlock_Adapter;
    /**
     * Last value read from the "Lock_type" preference; only 0 and 1 open a password screen.
     */
    private int type;
    private CommLockInfoManager mLockInfoManager;
    private LockMainPresenter mLockMainPresenter;
    /**
     * All cached ads; only those at position "A02" feed the banner.
     */
    private List<Ads> mList;
    /**
     * Parallel lists: the banner image at index i opens links.get(i) when tapped, so both are
     * always appended together.
     */
    private List<String> imgs = new ArrayList<>();
    private List<String> links = new ArrayList<>();
    /**
     * Paging of the unlocked list: the adapter shows pageNum pages of pageCount rows and grows by
     * one page per scroll to the bottom.
     */
    private int pageNum = 1;
    private int pageCount = 10;

    @Override
    protected int getLayouId() {
        return R.layout.activity_main;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        //初始化控件
        initListVIew();
        // The adapters and lists are built just above because the presenter reports its results
        // through loadAppInfoSuccess, which fills them.
        mLockMainPresenter = new LockMainPresenter(this, this);
        mLockMainPresenter.loadAppInfo(this);
        // Created after the load request; only the row click handlers use it, to save lock
        // changes.
        mLockInfoManager = new CommLockInfoManager(this);

        mLockInfoManager.lockLastApp();
        // The share entry stays hidden unless the remote switch is on and a non-empty share URL is
        // cached; any exception while reading leaves it hidden.
        oneClickSharing.setVisibility(View.GONE);
        if (UtilsNew.isOpenBySwt("S1850319")) {
            try {
                String share_url = DataSaveUtils.getInstance().getUpdate().getShare_url();
                if (!TextUtils.isEmpty(share_url)) {
                    oneClickSharing.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
        // Without overlay permission, the user is asked to grant it through showBackGroundSet01.
        if (!FloatingWindowUtils.checkFloatWindowPermission(MainActivity.this)) {
            showBackGroundSet01();
        }
    }


    private void initListVIew() {
        requestDrawOverLays();
        unLockInfos = new ArrayList<>();
        lockInfos = new ArrayList<>();
        //第一步，生成适配器的Item和动态数组对应的元素
        lock_Adapter = new MainAdapter(this, lockInfos, true);
        unlock_Adapter = new MainAdapter(this, unLockInfos, false);
        //第二步，为列表设置适配器
        lock_ListView.setAdapter(lock_Adapter);
        unlock_ListView.setAdapter(unlock_Adapter);

        // 滚动到底部时分页加载未加锁应用
        scrollView.setScanScrollChangedListener(new MyScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                // Adds one page when more than a page remains beyond the shown rows, otherwise
                // shows all rows. With 25 apps and pageCount 10: the first bottom gives
                // 25-10=15>10, so pageNum becomes 2 and 20 rows show; the next gives 5<=10 and
                // 20!=25, so the count becomes 20+5=25; after that the difference is 0 and nothing
                // changes.
                if (unLockInfos.size() - pageNum * pageCount <= pageCount) {
                    if (unLockInfos.size() - unlock_Adapter.getAdapterCount() != 0) {
                        unlock_Adapter.setCount(pageNum * pageCount + (unLockInfos.size() - pageNum * pageCount));
                        unlock_Adapter.notifyDataSetChanged();
                    }
                } else {
                    pageNum++;
                    unlock_Adapter.setCount(pageNum * pageCount);
                    unlock_Adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScrolledToTop() {

            }
        });
        // When the finger lifts at the exact bottom of the content and every unlocked app is
        // already shown, a toast says the end is reached. Returning false lets the scroll view
        // still handle the touch.
        scrollView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (v.getScrollY() + v.getHeight() == scrollView.getChildAt(0).getMeasuredHeight()) {
                    if (unLockInfos.size() - pageNum * pageCount <= pageCount) {
                        if (unLockInfos.size() - unlock_Adapter.getAdapterCount() == 0) {
                            ToastUtils.showShortToast("已经到底部了哦");
                        }
                    }
                }
            }
            return false;
        });


        // On supported devices this can start FloatService at once when background start and
        // overlay permission allow it.
        checkBgStartActivityPermission();
    }

    /**
     * Makes sure StartReceiver is enabled; DONT_KILL_APP keeps the process running while the
     * component state changes. It runs after the user is sent to auto-start or background
     * settings.
     */
    private void decide() {
        PackageManager pm = getPackageManager();
        ComponentName componentName = new ComponentName(this, com.gtdev5.app_lock.receiver.StartReceiver.class);
        int status = pm.getComponentEnabledSetting(componentName);
        if (status != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            //未启用时启用开机广播接收器，不杀死应用
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    @Override
    protected void initDatas() {
        try {
            // Cached update and vip data are copied into the static AppConstants fields. Any
            // exception in this block is swallowed, which can leave the banner without data.
            AppConstants.updateBean = DataSaveUtils.getInstance().getUpdate();
            AppConstants.vip = DataSaveUtils.getInstance().getVip();
            if (DataSaveUtils.getInstance().getAllAds() != null && DataSaveUtils.getInstance().getAllAds().size() > 0) {
                mList = DataSaveUtils.getInstance().getAllAds();
                if (mList != null) {
                    for (int i = 0; i < mList.size(); i++) {
                        Ads ads = mList.get(i);
                        // Only ads at position "A02" become banner pages. Image and link are added
                        // in the same step so their indexes stay aligned.
                        if (ads.getPos().equals("A02")) {
                            imgs.add(ads.getImg());
                            links.add(ads.getLink());
                        }
                    }

                    // Each banner page is an ImageView loaded from its image URL string through
                    // ImageLoader.
                    banner.setAdapter((BGABanner.Adapter<ImageView, String>) (banner, view, s, i) -> {
                        ImageLoader.getInstance().loadImage(MainActivity.this, view, s, 0, 0, true);
                    });
                }
            }
            // Runs even when there are no ads, so the banner gets an empty list.
            banner.setData(imgs, null);
        } catch (Exception e) {
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        //显示登录状态
        boolean user_name = SpUtils.getInstance().getBoolean("user_name");

        if (user_name) {
            String phone_number = SpUtils.getInstance().getString("phone_number");
            if (TextUtils.isEmpty(phone_number)) {
                headBack.setText("已登录");
            } else if (phone_number.length() > 8) {
                phone_number = phone_number.substring(0, 8) + "...";
                headBack.setText(phone_number);
            } else {
                headBack.setText(phone_number);
            }
        } else {
            headBack.setText("登录/注册");
        }

        try {
            // The contact number is shown only when update data is cached. Exceptions, such as a
            // null contract, leave the old text in place.
            UpdateBean update = DataSaveUtils.getInstance().getUpdate();
            if (update != null && !update.equals("")) {
                qq.setText("QQ:" + DataSaveUtils.getInstance().getContract().getNum());
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void initAction() {

        // Shares the cached share URL as text. The entry is visible only if that URL was non-empty
        // in initViews.
        oneClickSharing.setOnClickListener(v -> GTShareUtils.shareText(MainActivity.this, "", DataSaveUtils.getInstance().getUpdate().getShare_url()));
        // Tapped page index i selects links.get(i), which depends on imgs and links being filled
        // together. Empty links do nothing.
        banner.setDelegate((banner, view, o, i) -> {
            String link = links.get(i);
            if (Utils.isNotEmpty(link)) {
                openActionView(link);
            }
        });

        // Both toggles switch a section between GONE and VISIBLE. Any state other than GONE, such
        // as INVISIBLE, counts as shown and becomes GONE.
        shangsuo.setOnClickListener(v -> {
            if (shangsuoyingyong.getVisibility() == View.GONE) {
                shangsuoyingyong.setVisibility(View.VISIBLE);
            } else {
                shangsuoyingyong.setVisibility(View.GONE);
            }
        });
        tianjiayingyong.setOnClickListener(v -> {
            if (unlock_ListView.getVisibility() == View.GONE) {
                unlock_ListView.setVisibility(View.VISIBLE);
            } else {
                unlock_ListView.setVisibility(View.GONE);
            }
        });

        login.setOnClickListener(v -> openActivity(CodeLoginActivity.class));
        main_yhxy.setOnClickListener(v -> {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("url", MyApplication.URL_USER);
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        });
        main_yszc.setOnClickListener(v -> {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("url", MyApplication.URL_POLICY);
            intent.putExtra("title", "隐私政策");
            startActivity(intent);
        });
        findViewById(R.id.huiyuan).setOnClickListener(v -> {
            openActivity(MemberActivity.class);
        });
        findViewById(R.id.genghuanjeisuomoshi).setOnClickListener(v -> startActivityForResult(new Intent(this, ChangeUnLockActivity.class), 100));
        findViewById(R.id.xiugaimima).setOnClickListener(v -> {
            // The lock type is read again on every tap, so a changed type is picked up. Values
            // other than 0 and 1 open nothing.
            type = SpUtils.getmInstance().getInt("Lock_type");
            switch (type) {
                case 0:   // 修改手势密码
                    startActivityForResult(new Intent(this, UpdateGestureActivity.class), GUESTURE_NUM);
                    break;
                case 1:    // 修改数字键盘密码
                    startActivityForResult(new Intent(this, UpdateNumberPwdActivity.class), NUMBER_NUM);
                    break;
            }
        });
        findViewById(R.id.fankui).setOnClickListener(v -> startActivity(new Intent(this, FeedbackListActivity.class)));//反馈
        findViewById(R.id.guanyu).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        findViewById(R.id.zhuxiao).setOnClickListener(v -> {//注销
            // Reads the login flag through the SDK's SpUtils with default false, while onResume
            // reads it through the app's own SpUtils.
            boolean user_name = com.gtdev5.geetolsdk.mylibrary.util.SpUtils.getInstance().getBoolean("user_name", false);
            if (user_name) {
                startActivity(new Intent(this, LogoutActivity.class));
            } else {
                Toast.makeText(mContext, "用户未登录", Toast.LENGTH_SHORT).show();
            }
        });
        kefu.setOnClickListener(v -> {
            try {
                // Opens a chat URI built from the cached contact number, or a fixed number when
                // none is cached. Any failure, including no app handling the URI or a null
                // contract, shows a toast.
                String num = DataSaveUtils.getInstance().getContract().getNum();
                if (TextUtils.isEmpty(num)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + "123456789"));
                    startActivity(intent);
                } else {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + num;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            } catch (Exception ex) {
                Toast.makeText(this, "未安装QQ", Toast.LENGTH_SHORT).show();
            }
        });
        // Row click handlers are set here and again in showNewMemberMind; each call replaces the
        // earlier listeners.
        setOnlick();
    }


    @Override
    public void loadAppInfoSuccess(List<CommLockInfo> lst) {
        // Both lists are rebuilt from scratch, and entries with isSetUnLock true go to the locked
        // list.
        lockInfos.clear();
        unLockInfos.clear();
        for (CommLockInfo appInfo : lst) {
            if (appInfo.isSetUnLock()) {
                lockInfos.add(appInfo);
            } else {
                if (unLockInfos == null) {
                    unLockInfos = new ArrayList<>();
                }
                unLockInfos.add(appInfo);
            }
        }
        lock_ListView.setFocusable(false);
        unlock_ListView.setFocusable(false);
        // Shows at most pageNum pages: with pageNum 1 and 7 unlocked apps the count is min(10, 7)
        // = 7.
        unlock_Adapter.setCount(Math.min(pageNum * pageCount, unLockInfos.size()));
        unlock_Adapter.SetDatas(unLockInfos);
        lock_Adapter.SetDatas(lockInfos);
    }

    @Override
    public void checkPerssion() {
        if (MobileInfoUtils.getMoblie() && MobileInfoUtils.backTtype(this) != 1) {
            showBoot();
        } else {
            showNewMemberMind();
        }
    }

    private void showBoot() {
        DialogBoot dialogBoot = new DialogBoot(this);
        dialogBoot.show();
        // Position 0 skips the settings step. Position 1 opens an auto-start settings screen for
        // request 222, and onActivityResult later starts LockService.
        dialogBoot.setOnClickListener(position -> {
            switch (position) {
                case 0:
                    showNewMemberMind();
                    break;
                case 1:
                    try {
                        Intent i01 = MobileInfoUtils.jumpStartInterface(mContext);
                        i01.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(i01, 222);
                    } catch (Exception e) {
                        Intent autoStartIntent = new Intent();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            autoStartIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            autoStartIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            autoStartIntent.setAction(Intent.ACTION_VIEW);
                            autoStartIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            autoStartIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                        autoStartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(autoStartIntent, 222);
                    }
                    // Runs after either branch, so StartReceiver is enabled whether or not the
                    // settings screen opened.
                    decide();
                    break;
            }
        });
    }

    private void showNewMemberMind() {
        // Saves the enabled lock state before starting LockService, then sets the row click
        // handlers again.
        SpUtils.getmInstance().putBoolean("app_lock_state", true);
        startService(new Intent(this, LockService.class));
        setOnlick();
    }

    /**
     * A tap flips the entry's two lock flags, moves it from one adapter to the other with its
     * getCurrent value, and saves the new state by package name through mLockInfoManager.
     */
    private void setOnlick() {
        lock_ListView.setOnItemClickListener((parent, view, position, id) -> {
            CommLockInfo mLockInfo = lockInfos.get(position);
            mLockInfo.setLockd(false);
            mLockInfo.setSetUnLock(false);
            lock_Adapter.remove(position);
            unlock_Adapter.add(mLockInfo, mLockInfo.getCurrent(), true);
            mLockInfoManager.setUnLockCommApplication(mLockInfo.getPackageName());
        });

        unlock_ListView.setOnItemClickListener((parent, view, position, id) -> {
            // While the "need_set_background" flag is true (its default comes from
            // BackGroundManagerUtils.isNeedSetPhone()), a tap shows the whitelist dialog instead
            // of locking. Both dialog choices clear the flag, so the next tap locks.
            if (SpUtils.getInstance().getBoolean("need_set_background", BackGroundManagerUtils.isNeedSetPhone())) {
                showBackGroundSet();
            } else {
                CommLockInfo mLockInfo;
                mLockInfo = unLockInfos.get(position);
                mLockInfo.setLockd(true);
                mLockInfo.setSetUnLock(true);
                unlock_Adapter.remove(position);
                lock_Adapter.add(mLockInfo, mLockInfo.getCurrent(), false);
                mLockInfoManager.setLockConnApplication(mLockInfo.getPackageName());

                // After each lock, background-start permission is checked again so the floating
                // view can be started.
                checkBgStartActivityPermission();
            }
        });
    }

    private void showBackGroundSet() {
        DialogBoot dialogBoot = new DialogBoot(this);
        dialogBoot.show();
        dialogBoot.setTextTip("为了保证聚嘉应用锁加锁服务的正常使用，请将本应用加入清理白名单");
        // Both choices clear the flag so the dialog does not return. Position 1 also opens the
        // settings screen returned by BackGroundManagerUtils, when there is one, and enables
        // StartReceiver.
        dialogBoot.setOnClickListener(position -> {
            switch (position) {
                case 0:
                    SpUtils.getInstance().putBoolean("need_set_background", false);
                    break;
                case 1:
                    try {
                        SpUtils.getInstance().putBoolean("need_set_background", false);
                        Intent backIntent = BackGroundManagerUtils.jumpStartInterface(mContext);
                        if (backIntent != null) {
                            startActivityForResult(backIntent, 333);
                            decide();
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        });
    }

    private void showBackGroundSet01() {
        DialogBoot dialogBoot = new DialogBoot(this);
        dialogBoot.show();
        dialogBoot.setTextTip("为了保证应用锁加锁服务的正常使用，请将本应用后台弹出界面权限开启(部分手机不开启将无法锁住应用)");
        // Only position 1 acts, by opening overlay permission settings; any other position does
        // nothing here.
        dialogBoot.setOnClickListener(position -> {
            switch (position) {
                case 1:
                    try {
                        FloatingWindowUtils.requestSettingCanDrawOverlays(this);
                    } catch (Exception e) {
                    }
                    break;
            }
        });
    }

    public void checkBgStartActivityPermission() {
        // Applies only from Android 8.1 (O_MR1) on. Two device types reported by the SDK's
        // MobileInfoUtils first get a background-start check, with a settings prompt if it fails.
        // All other devices go straight to startFakeCall.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if ("xiaomi".equalsIgnoreCase(com.gtdev5.geetolsdk.mylibrary.util.MobileInfoUtils.getMobileType())) {
                if (!BackgroundLaunchHelper.canBackgroundStart(this)) {//小米
                    showAllowBgStartActivity(this);
                } else {
                    startFakeCall();
                }
            } else if ("vivo".equalsIgnoreCase(com.gtdev5.geetolsdk.mylibrary.util.MobileInfoUtils.getMobileType())) {
                if (!BackgroundLaunchHelper.getvivoBgStartActivityPermissionStatus(this)) {//vivo
                    showAllowBgStartActivity(this);
                } else {
                    startFakeCall();
                }
            } else {
                startFakeCall();
            }
        }
    }

    private void startFakeCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // FloatService starts only when overlay permission is already granted; otherwise
            // nothing happens.
            if (Settings.canDrawOverlays(MainActivity.this)) {
                startAndroidQFakeingCall();
            }
        }
    }

    /**
     * 启动悬浮窗服务并显示悬浮窗
     */
    private void startAndroidQFakeingCall() {
        Intent intent = new Intent(MainActivity.this, FloatService.class);
        intent.putExtra("action", "show");
        startService(intent);
    }


    /**
     * Position 1 opens this app's details page in system settings. FLAG_ACTIVITY_NEW_TASK lets the
     * intent start from a Context that may not be an Activity.
     */
    private static void showAllowBgStartActivity(Context context) {
        DialogPermissionBoot dialogPermissionBoot = new DialogPermissionBoot(context);
        dialogPermissionBoot.show();
        dialogPermissionBoot.setTitle("为了保证功能的正常使用，请在本应用【设置->授权管理】页中允许【后台弹出页面】、【悬浮窗】、【锁屏显示】等权限");
        dialogPermissionBoot.setOnClickListener(position -> {
            switch (position) {
                case 1:
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    context.startActivity(intent);
                    break;
            }
        });
    }

    @Override
    public void checkNews() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Return from the auto-start settings opened in showBoot. The toast reports whether
        // StartReceiver is now enabled, and LockService is started in either case.
        if (requestCode == 222) {
            ComponentName componentName = new ComponentName(this, com.gtdev5.app_lock.receiver.StartReceiver.class);
            int status = getPackageManager().getComponentEnabledSetting(componentName);
            if (status == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                ToastUtils.showShortToast("获取权限");
            } else {
                ToastUtils.showShortToast("没有获取");
            }
            showNewMemberMind();
        }
        // Return from request 1212 runs the background-start check again.
        if (requestCode==1212){
            checkBgStartActivityPermission();
        }
    }



}
