/*
 * Presents the first step of account deletion. It shows a title with the masked stored phone
 * number, an agreement link, and a next button that stays disabled until the agreement box is
 * checked. Clicking next asks UnRegisterPresenter to start deletion, and its success callback
 * opens the code-confirmation screen. The presenter is detached in onDestroy.
 */
package com.quadatro.lease.module.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.lease.MyApplication;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.module.user.presenter.UnRegisterPresenter;
import com.quadatro.lease.module.user.presenter.UnRegisterView;
import com.quadatro.lease.module.web.WebActivity;
import com.quadatro.lease.utils.Constants;
import com.quadatro.lease.utils.StringUtil;

/**
 * 注销账号
 */
public class UnRegisterActivity extends BaseActivity implements UnRegisterView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.rb_check)
    RadioButton rbCheck;

    private UnRegisterPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregister_layout;
    }

    @Override
    protected void initView() {
        initTitleBar();
        setTitle("注销");
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData() {
        String mobile = MyApplication.userPrefs.getString("mobile", "");
        if (!StringUtil.isEmpty(mobile)) {
            // The pattern keeps the first three and last four digits of an eleven-digit run and
            // stars the middle four, so 12345678901 becomes 123****8901. A stored value that does
            // not match is shown unchanged, and an empty value leaves the layout's title text.
            tvTitle.setText("将" + mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + "所绑定的账号注销");
        }

        // Sets the initial state before the listener exists, since the listener only fires on
        // later changes.
        btnNext.setEnabled(rbCheck.isChecked());
        rbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            btnNext.setEnabled(isChecked);
        });

        presenter = new UnRegisterPresenter(this, this);
    }

    @OnClick({R.id.tv_agree, R.id.btn_next, R.id.ll_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("URL_H5", Constants.unregisterUrl)
                        .putExtra("TITLE_H5", "注销协议"));
                break;
            case R.id.ll_agree:
                // Toggling through setChecked lets the row uncheck the RadioButton, which a tap on
                // the button itself cannot do; the change listener then updates btnNext.
                rbCheck.setChecked(!rbCheck.isChecked());
                break;
            case R.id.btn_next:
                presenter.unregister();
                break;
        }
    }

    @Override
    public void onUnregisterSuccess() {
        // This activity is not finished, so going back from the confirmation screen returns here.
        startActivity(new Intent(this, UnRegisterConfirmActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
