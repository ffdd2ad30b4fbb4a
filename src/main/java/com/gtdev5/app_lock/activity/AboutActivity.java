/*
 * Shows an About screen with a header that has a back arrow and a title, the installed version
 * name read from the package manager, and a check button. BaseActivity drives it through
 * getLayouId, initViews, initDatas and initAction. The check button only shows a fixed toast
 * saying the app is already current.
 */
package com.gtdev5.app_lock.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.base.BaseActivity;
import com.gtdev5.app_lock.util.ToastUtils;
import com.gtdev5.app_lock.widget.DialogDownLoadAPK;

public class AboutActivity extends BaseActivity {

    ImageView head_back;
    TextView head_title;
    RelativeLayout head_Relative;
    TextView version;
    Button check;
    private DialogDownLoadAPK loadAPK;

    @Override
    protected int getLayouId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        head_Relative.setBackgroundColor(ContextCompat.getColor(this,R.color.bg_theme_lightgreen));
        head_back.setImageResource(R.mipmap.back);
        head_title.setText("关于");

        //获取当前版本号
        try{
            // getPackageInfo throws when the package name is not found. The catch logs it and
            // leaves the version view unchanged.
            String version_num = String.valueOf(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
            version.setText(version_num);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void initDatas() {
        loadAPK = new DialogDownLoadAPK(this);
    }

    @Override
    protected void initAction() {
        head_back.setOnClickListener((v) -> finish());

        check.setOnClickListener(view -> {
            update();
        });
    }
    private void update(){
        ToastUtils.showShortToast("当前已是最新版本~");
    }
}
