/*
 * Displays a web page whose address comes from the "url" intent extra, with JavaScript and DOM
 * storage on and links kept in the same WebView by UrlOverrideWebViewClient. A progress bar
 * follows page loading and hides when progress reaches 100.
 */
package com.zenvevia.bigball.ui.check;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.henessytools2.R;

public class WebViewActivity extends BaseActivity {
    public final static int INITIAL_PROGRESS = 0;
    //加载的网页地址
    public String pageUrl = "";
    public WebView webView;
    public ProgressBar progressBar;
    @Override
    public final int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public final void init() {
        //自定义状态栏
        this.setStatusBar(0.8F, R.color.white, true);
        Intent intent = getIntent();
        //获取加载的地址
        pageUrl = intent.getStringExtra("url");
        //返回按钮，设置监听
        ImageView ivBack = findViewById(R.id.iv_back);
        // The back arrow finishes without the closing animation that the system back path applies
        // in onBackPressed.
        ivBack.setOnClickListener(view -> WebViewActivity.this.finish());
        //进度条
        progressBar = findViewById(R.id.ProgressBar1);
        //网页显示控件
        webView = findViewById(R.id.webView_seting);
        // An empty address leaves the WebView unconfigured and blank.
        if(!pageUrl.equals("")){
            WebSettings setting = webView.getSettings();
            //支持缓存
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
            //支持Storage
            setting.setDomStorageEnabled(true);
            //支持JavaScript
            setting.setJavaScriptEnabled(true);
            //设置WebViewClient，链接在当前WebView中打开
            webView.setWebViewClient(new UrlOverrideWebViewClient());
            //创建WebChromeClient
            WebChromeClient webChromeClient = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress runs from 0 to 100; because links load in the same view, a new
                    // navigation reports values below 100 again and brings the bar back.
                    if (newProgress == 100) { //加载完成
                        progressBar.setVisibility(View.GONE);
                    } else { //加载中
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            };
            webView.setWebChromeClient(webChromeClient);
            // Settings and both clients are set before loadUrl so they already apply to the first
            // page.
            webView.loadUrl(pageUrl);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_disappear_d, R.anim.activity_bottom_close);
    }
}
