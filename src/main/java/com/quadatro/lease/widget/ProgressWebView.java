/*
 * Adds the progress bar in the constructor, full width and 3 dp high, using WebView's absolute
 * LayoutParams pinned at x 0, y 0, and turns on JavaScript. No code in this class updates the
 * bar's progress.
 */
package com.quadatro.lease.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 带进度条的 WebView：第一个子 View 是顶部的 WebViewProgressBar
 */
public class ProgressWebView extends WebView {

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebViewProgressBar progressBar = new WebViewProgressBar(context);
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        getSettings().setJavaScriptEnabled(true);
    }
}
