/*
 * Shows a consent screen whose message contains two bracketed titles that become tappable links,
 * each opening WebActivity with a policy URL. Tapping agree stores the consent flag in shared
 * preferences, forwards any incoming "bundles" extra to IndexActivity, and finishes this screen.
 * SplashActivity opens this screen while that flag is unset.
 */
package com.quadatro.lease.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.quadatro.lease.MyApplication;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.module.lease.IndexActivity;
import com.quadatro.lease.module.web.WebActivity;
import com.quadatro.lease.utils.Constants;

public class PermissionTipActivity extends BaseActivity {
    private Intent privacyIntent;
    private Intent agreementIntent;
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @Override
    protected void beforeInitViews() {
        registerActivity(PermissionTipActivity.this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void initViews() {
        String textStr = tvMsg.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(textStr);
        // Both titles must appear exactly as written in the layout's text; indexOf returns -1
        // otherwise, and setSpan rejects a negative start.
        int privacyStart = textStr.indexOf("《示例隐私政策》");
        int agreementStart = textStr.indexOf("《示例服务协议》");
        // 激活TextView内容链接点击事件
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        privacyIntent = new Intent(this, WebActivity.class);
        privacyIntent.putExtra("URL_H5", Constants.privacyPolicyUrl);
        agreementIntent = new Intent(this, WebActivity.class);
        agreementIntent.putExtra("URL_H5", Constants.registerProtocolUrl);
        //设置样式和点击监听
        style.setSpan(new TextClick(this, privacyIntent), privacyStart, privacyStart + "《示例隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new TextClick(this, agreementIntent), agreementStart, agreementStart + "《示例服务协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The builder holds a copy of the text, so the spans show only once it is set back on the
        // view.
        tvMsg.setText(style);
    }

    /**
     * A ClickableSpan that launches a prepared intent and colours its range; as an inner class it
     * can read the activity's resources.
     */
    private class TextClick extends ClickableSpan {
        private Activity activity;
        private Intent intent;

        public TextClick(Activity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        @Override
        public void onClick(View widget) {
            ((TextView) widget).setHighlightColor(PermissionTipActivity.this.getResources().getColor(android.R.color.transparent));
            activity.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super.updateDrawState is not called, so only this colour is applied and no default
            // underline is added.
            ds.setColor(PermissionTipActivity.this.getResources().getColor(R.color.zw_blue));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding goes through the generated PermissionTipActivity_ViewBinding, which sets tvMsg
        // and routes agree-button clicks to onViewClicked.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                // SplashActivity reads this key to choose IndexActivity over this screen on later
                // launches.
                MyApplication.publicPrefs.edit().putBoolean("isAgreePermission", true).apply();
                Intent intent = new Intent(this, IndexActivity.class);
                // Passes on the bundle SplashActivity forwarded, so IndexActivity still receives
                // the original launch data.
                Bundle bundle = getIntent().getBundleExtra("bundles");
                if (bundle != null) {
                    intent.putExtra("bundles", bundle);
                }
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_tip;
    }
}
