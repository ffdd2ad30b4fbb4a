/*
 * Shows a web page inside the app. The caller passes a page title and an address as the intent
 * extras "title" and "url", and the page loads into an embedded WebView with JavaScript on and
 * zoom off. A WebViewClient keeps link clicks in the same view, and a WebChromeClient sends load
 * progress to a bar. The back key walks the WebView's history before it closes the screen.
 */
package com.gtdev5.app_lock.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.base.BaseActivity;

public class BrowserActivity extends BaseActivity {

    WebView wvHelp;
    ProgressBar progressBar;
    TextView tv_title_tetxt;

    @Override
    protected int getLayouId() {
        return R.layout.activity_browcer;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.bg_theme_lightgreen));

        findViewById(R.id.iv_title_left).setOnClickListener(view -> finish());

        ButterKnife.bind(this);
        // Any exception during setup is caught and shown as a network-failure toast, so the screen
        // stays open with whatever was set before the failure.
        try {
            String title = getIntent().getStringExtra("title");
            String url = getIntent().getStringExtra("url");
            tv_title_tetxt.setText(title);
            wvHelp.loadUrl(url);
            // WebView progress runs from 0 to 100, so a maximum of 100 lets onProgressChanged pass
            // the value straight through.
            progressBar.setMax(100);
            wvHelp.getSettings().setUseWideViewPort(true); // 调整到适合webView的大小
            wvHelp.getSettings().setJavaScriptEnabled(true);//支持js
            wvHelp.getSettings().setSupportZoom(false);
            wvHelp.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            wvHelp.loadUrl(url);
            wvHelp.setWebChromeClient(new WebChromeClientProgress());
            //设置不用系统浏览器打开,直接显示在当前Webview
            wvHelp.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url){
                    /*给webView的mWebChromeClient */
                    view.loadUrl(url);
                    view.setWebChromeClient(new WebChromeClientProgress());
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
        }catch (Exception e){
            Toast.makeText(mContext,"网络异常，加载失败，请重试",Toast.LENGTH_SHORT).show();
        }
    }

    private class WebChromeClientProgress extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress){
            //控制进度条
            if (progressBar != null) {
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, progress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& wvHelp.canGoBack()) {
            wvHelp.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //设置回退
    @Override
    public void onBackPressed() {
        if (wvHelp.canGoBack()) {
            wvHelp.goBack(); //goBack()表示返回WebView的上一页面
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initAction() {

    }
}
