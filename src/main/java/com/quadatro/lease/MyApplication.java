/*
 * Sets up process-wide state when the app starts. It opens two private SharedPreferences files
 * exposed as static fields, then initializes analytics, logging, payments, maps, push, QR scanning
 * and double-click throttling, and starts an OCR token fetch. A static block registers default
 * SmartRefreshLayout header and footer factories when the class loads. getResources pins the font
 * scale to 1, so the system font size setting does not resize the app's text.
 */
package com.quadatro.lease;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.quadatro.lease.module.pay.wxpay.WxPayHelper;
import com.quadatro.lease.utils.DispUtility;
import com.quadatro.lease.utils.RefreshUtil;
import com.quadatro.lease.widget.NineGridView;
import com.quadatro.lease.widget.NineViewImageLoader;
import com.jude.utils.JUtils;
import com.liys.doubleclicklibrary.DoubleClickHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate and null before that, which matters to createHeader.
     */
    public static MyApplication instance;
    public static SharedPreferences userPrefs;
    public static SharedPreferences publicPrefs;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The two separate private files are held in static fields so they can be reached without
        // a Context.
        userPrefs = getSharedPreferences("app_user", Context.MODE_PRIVATE);
        publicPrefs = getSharedPreferences("app_public", Context.MODE_PRIVATE);
        JUtils.initialize(this);
        // Logging is switched on only around init and the crash capture setup, then switched off
        // again below.
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        // 错误统计
        MobclickAgent.setCatchUncaughtExceptions(true);
        UMConfigure.setLogEnabled(false);
        KLog.init(false);
        NineGridView.setImageLoader(new NineViewImageLoader());
        WxPayHelper.getInstance().register(this, "wx_app_id_placeholder");
        SDKInitializer.initialize(getApplicationContext());
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        ZXingLibrary.initDisplayOpinion(this);
        DoubleClickHelper.getInstance().delayTime(500L);
        // The token fetch is asynchronous. Success logs only that a token arrived, never its
        // value, and failure logs the message and stack trace.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                logAccessToken(result);
            }

            public void logAccessToken(AccessToken token) {
                KLog.d("initAccessToken", "token:--------> obtained");


            }

            @Override
            public void onError(OCRError error) {
                KLog.d("initAccessToken", "token:-------->" + error.getMessage());
                error.printStackTrace();
            }

        }, this);



    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    static {
        // Runs at class load, before onCreate, so only the factories are registered here; they are
        // called later, each time a layout needs a header or footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            return createHeader(context, layout);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return createFooter(context, layout);
        });
    }

    /**
     * Uses the static instance rather than the passed context, so it relies on onCreate having
     * already run.
     */
    private static RefreshHeader createHeader(Context context, RefreshLayout layout) {
        return RefreshUtil.createStoreHouseHeader(instance, layout,R.color.zw_blue);
    }

    private static RefreshFooter createFooter(Context context, RefreshLayout layout) {
        return (new ClassicsFooter(context)).setSpinnerStyle(SpinnerStyle.Translate);//指定为经典Footer
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        final float toSp = res.getConfiguration().fontScale;
        // Only a nonstandard scale triggers an update: fontScale 1.3 is reset to 1 on this call,
        // while a scale of 1 returns res unchanged. densityDpi is then set from
        // DispUtility.getDisplayDensity() on the same configuration.
        if (toSp != 1) {
            Configuration configuration = res.getConfiguration();
            //修改应用内字体成默认字体
            configuration.fontScale = 1;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
            configuration.densityDpi = DispUtility.getDisplayDensity();
            createConfigurationContext(configuration);//更新生效
        }
        return res;
    }
}
