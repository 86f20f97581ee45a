/*
 * Shows a splash screen whose skip button counts down, then opens IndexActivity if the consent
 * flag is stored or PermissionTipActivity if it is not, passing on any "bundles" extra. An Rx
 * interval drives the countdown on the main thread. It is cancelled when the count reaches zero or
 * in onDestroy. A launch that only brings an existing task to the front closes this activity at
 * once.
 */
package com.quadatro.lease.module.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.quadatro.lease.MyApplication;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.module.lease.IndexActivity;
import com.quadatro.lease.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.btn_skip)
    Button btnSkip;
    /**
     * Starting at 1, the first tick lowers it to 0 and goes straight to the jump, so the button
     * only ever shows "1s" and navigation happens after about one second.
     */
    private int countdownSeconds = 1;
    private Subscription timerSubscription;

    @Override
    protected int getLayoutId() {
        // The immersive flags used here need API level 19 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //隐藏底部虚拟键
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        return R.layout.splash_layout;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void beforeInitViews() {
        //FLAG_ACTIVITY_BROUGHT_TO_FRONT表示这个Activity已创建过，系统直接把它拉到前台，此时关闭自己
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        LogUtil.log("进入首页","SplashActivity");
        btnSkip.setText("跳过 " + countdownSeconds + "s");
        // interval emits its first tick one second after subscription, not at once.
        timerSubscription = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    countdownSeconds--;
                    if (countdownSeconds > 0) {
                        btnSkip.setText("跳过 " + countdownSeconds + "s");
                    } else {
                        // The timer is stopped before navigating so no later tick can run after
                        // finish.
                        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                            timerSubscription.unsubscribe();
                        }
                        jumpToNextPage();
                    }
                });
    }

    private void jumpToNextPage() {
        //判断是否同意隐私政策
        boolean isAgreePermission = MyApplication.publicPrefs.getBoolean("isAgreePermission", false);
        Intent intent ;
        if (isAgreePermission) {
            intent = new Intent(this, IndexActivity.class);
        }else{
            intent = new Intent(this, PermissionTipActivity.class);
        }
        // The bundle is forwarded unchanged to whichever screen comes next.
        Bundle bundle = getIntent().getBundleExtra("bundles");
        if(bundle != null){
            intent.putExtra("bundles",bundle);
        }
        intent.putExtra("transition","explode");
        startActivity(intent);
        // Called right after startActivity to replace the default window animation.
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        finish();//结束当前的Activity
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Handles leaving before the countdown ends, so no tick can start a new screen from a
        // destroyed activity.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }
}
