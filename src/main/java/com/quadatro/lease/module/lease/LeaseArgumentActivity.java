/*
 * Shows a lease agreement or notice page inside a ProgressWebView. initData reads order
 * identifiers and a sign value from the launching Intent, sets the title for that sign, and asks
 * LeaseArgumentPresenter for the page URL through one of two requests. The openUrl callback then
 * loads the page and installs the WebView clients. The chrome client feeds load progress into the
 * WebViewProgressBar and hides it through the shared handler and hideProgressRunnable. onDestroy
 * cancels that runnable and tears the WebView down, and the back key walks the WebView history
 * before leaving the screen.
 */
package com.quadatro.lease.module.lease;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.module.lease.presenter.LeaseArgumentPresenter;
import com.quadatro.lease.module.lease.presenter.LeaseArgumentView;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.LogUtil;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.widget.ProgressWebView;
import com.quadatro.lease.widget.WebViewProgressBar;

public class LeaseArgumentActivity extends BaseActivity implements LeaseArgumentView {

    @BindView(R.id.zhima_credit_score_webView)
    ProgressWebView zhimaCreditScoreWebView;
    /**
     * Each id below starts as an empty string and stays empty unless initData finds a non-empty
     * extra for it.
     */
    private String extId = "";
    private String packageId = "";//套餐id
    private String orderSn = "";//订单编号
    private String planId = "";
    private String orderId = "";
    private String dateId = "";
    private String fileIndex = "";

    /**
     * Created in loadWebPage and shared by MyWebChromeClient, which posts hideProgressRunnable on
     * it, and by onDestroy, which removes that post.
     */
    private Handler handler;
    private WebViewProgressBar progressBar;// 加载进度条
    private LeaseArgumentPresenter presenter;

    /**
     * 隐藏加载进度条
     */
    private Runnable hideProgressRunnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        initToolbar();
        return R.layout.zhima_credit_score_layout;
    }

    @Override
    protected void initData() {
        String sign = getIntent().getStringExtra("sign");

        // Any extra that StringUtil.isEmpty reports as empty is replaced by an empty string, so
        // the presenter calls below receive "" rather than the raw extra.
        this.extId = StringUtil.isEmpty(getIntent().getStringExtra("ext_id"))
                ? "" : getIntent().getStringExtra("ext_id");
        this.packageId = StringUtil.isEmpty(getIntent().getStringExtra("package_id"))
                ? "" : getIntent().getStringExtra("package_id");
        this.orderSn = StringUtil.isEmpty(getIntent().getStringExtra("order_sn"))
                ? "" : getIntent().getStringExtra("order_sn");
        this.dateId = StringUtil.isEmpty(getIntent().getStringExtra("date_id"))
                ? "" : getIntent().getStringExtra("date_id");
        this.planId = StringUtil.isEmpty(getIntent().getStringExtra("plan_id"))
                ? "" : getIntent().getStringExtra("plan_id");
        this.orderId = StringUtil.isEmpty(getIntent().getStringExtra("order_id"))
                ? "" : getIntent().getStringExtra("order_id");
        this.fileIndex = StringUtil.isEmpty(getIntent().getStringExtra("fileIndex"))
                ? "" : getIntent().getStringExtra("fileIndex");

        // A sign with no branch here leaves the title unset, but it still reaches one of the
        // requests below.
        if ("new_daikuan_jx".equals(sign)) {
            setTitleText("嘉兴银行贷款合同");
        } else if ("daikou-sign".equals(sign)) {
            setTitleText("嘉兴银行代扣协议");
        } else if ("ymzz_shixin".equals(sign)) {
            setTitleText("失信提醒");
        } else if ("huankuan".equals(sign)) {
            setTitleText("还款说明");
        } else if ("ymzz_sign_jbox".equals(sign)) {
            setTitleText("租赁服务协议");
        } else if ("new-daikou-jx".equals(sign) || "2".equals(sign)) {
            setTitleText("代扣协议");
        } else if ("1".equals(sign) || "new_zhengxin_jx".equals(sign)) {
            setTitleText("征信授权");
        } else if ("3".equals(sign)) {
            setTitleText("贷款合同");
        }

        presenter = new LeaseArgumentPresenter(this, this);
        // Routes by sign. The numeric signs "1", "2" and "3" request a contract URL with an empty
        // sign plus the file index. The named contract signs pass their own sign with an empty
        // file index. Every other sign, including "new_daikuan_jx" and "daikou-sign", goes to
        // getArgumentUrl with the user and shop ids. For example, sign "2" sets its title and then
        // calls getContractUrl("", orderSn, dateId, planId, orderId, fileIndex).
        if ("ymzz_shixin".equals(sign) || "huankuan".equals(sign)
                || "ymzz_sign_jbox".equals(sign) || "new-daikou-jx".equals(sign)
                || "new_zhengxin_jx".equals(sign) || "1".equals(sign)
                || "2".equals(sign) || "3".equals(sign)) {
            if ("1".equals(sign) || "2".equals(sign) || "3".equals(sign)) {
                presenter.getContractUrl("", this.orderSn, this.dateId,
                        this.planId, this.orderId, this.fileIndex);
            } else {
                presenter.getContractUrl(sign, this.orderSn, this.dateId,
                        this.planId, this.orderId, "");
            }
        } else {
            presenter.getArgumentUrl(CommUtil.getInstance().getUid(), CommUtil.getInstance().getDefaultShopId(),
                    sign, this.extId, this.packageId, this.orderSn);
        }
    }

    @Override
    public void openUrl(String url) {
        loadWebPage(url);
    }

    private void loadWebPage(String url) {
        LogUtil.debug("LeaseArgumentActivity", url);

        handler = new Handler();
        zhimaCreditScoreWebView.loadUrl(url);

        zhimaCreditScoreWebView.setFocusable(true);
        zhimaCreditScoreWebView.setFocusableInTouchMode(true);
        // The cast expects ProgressWebView to keep its WebViewProgressBar as child 0; a different
        // first child throws ClassCastException.
        progressBar = (WebViewProgressBar) zhimaCreditScoreWebView.getChildAt(0);
        zhimaCreditScoreWebView.setWebViewClient(new MyWebClient());
        zhimaCreditScoreWebView.setWebChromeClient(new MyWebChromeClient());
    }

    // 自定义WebViewClient
    private class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps every followed link inside this WebView; returning true tells WebView that the
            // navigation was handled here.
            view.loadUrl(url); //在当前的webview中跳转到新的url
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Lets the page load network images once it has finished.
            view.getSettings().setBlockNetworkImage(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);

            // Gives the WebView focus again after a zoom, in line with the focusable settings made
            // in loadWebPage.
            if (view != null) {
                view.requestFocus();
                view.requestFocusFromTouch();
            }
        }
    }

    // 自定义WebViewChrome
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is filled and hidden 200 ms later. Any lower value makes a hidden bar
            // visible again, as when a followed link starts a new load.
            if (newProgress == 100) {
                progressBar.setProgress(100);
                if (handler != null && hideProgressRunnable != null) {
                    handler.postDelayed(hideProgressRunnable, 200);
                }
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
            }

            // Values under 10 are raised to 10 so that a load which has just started still shows
            // some bar; for example, 3 is drawn as 10. The raised value is also what the
            // superclass receives.
            if (newProgress < 10) {
                newProgress = 10;
            }
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//设置返回键后退
        //goBack()表示返回WebView的上一页面
        if ((keyCode == KeyEvent.KEYCODE_BACK) && zhimaCreditScoreWebView.canGoBack()) {
            zhimaCreditScoreWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        // Removing the pending runnable stops it from touching the progress bar after the screen
        // is gone.
        if (handler != null)
            handler.removeCallbacks(hideProgressRunnable);
        if (zhimaCreditScoreWebView != null) {
            // The WebView is detached from its parent and emptied before destroy, and the field is
            // nulled so that later code sees no WebView.
            ViewGroup parent = (ViewGroup) zhimaCreditScoreWebView.getParent();
            if (parent != null) {
                parent.removeView(zhimaCreditScoreWebView);
            }
            zhimaCreditScoreWebView.removeAllViews();
            zhimaCreditScoreWebView.destroy();
            zhimaCreditScoreWebView = null;
        }
        super.onDestroy();
    }
}
