/*
 * Shows one web page in a ProgressWebView. The Chrome client drives the progress bar and the
 * title, and the back key steps through web history first. The title and URL extras are read once
 * in initView, and the web view is destroyed with the activity.
 */
package com.quadatro.lease.module.web;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.widget.ProgressWebView;
import com.quadatro.lease.widget.WebViewProgressBar;

/**
 * H5 页面：加载 URL_H5，标题用 TITLE_H5，没有时用网页自己的标题；返回键先在网页里后退
 */
public class WebActivity extends BaseActivity {
    private ProgressWebView webView;
    private WebViewProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_layout;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("TITLE_H5");
        // A missing title shows as empty until the page reports its own.
        setTitleText(StringUtil.nullToEmpty(title));
        webView = findViewById(R.id.web_view);
        // The web view's first child is cast to WebViewProgressBar, so the layout must keep the
        // bar at index 0.
        progressBar = (WebViewProgressBar) webView.getChildAt(0);
        // A plain WebViewClient keeps link navigation inside this web view.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden at 100 and shown for any lower value, so it reappears on each new load.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is the extra captured above, so the page title is used only when no extra
                // was given.
                if (StringUtil.isEmpty(title)) {
                    setTitleText(pageTitle);
                }
            }
        });
        // A missing URL becomes an empty string instead of null.
        webView.loadUrl(StringUtil.nullToEmpty(getIntent().getStringExtra("URL_H5")));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Without web history, the key goes to the activity as usual.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
