/*
 * Lets the user change their phone number with an SMS code. Text watchers on both inputs enable
 * get-code only for an 11-character number with no countdown left in CommUtil, and submit only for
 * an 11-character number plus a 6-character code. initData resumes a countdown still running.
 * Clicks hand the inputs to EditPhonePresenter. The presenter calls back showPhone on success,
 * showAccountExists to reveal the tip, and resetSmsButton or onCountdownFinished to restore
 * get-code.
 */
package com.quadatro.lease.module.lease;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.module.lease.presenter.EditPhonePresenter;
import com.quadatro.lease.module.lease.presenter.EditPhoneView;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.ConfirmDialogUtil;
import com.quadatro.lease.widget.EditTextView;

import org.greenrobot.eventbus.EventBus;

public class EditPhoneActivity extends BaseActivity implements EditPhoneView {

    @BindView(R.id.et_new_phone)
    EditTextView etNewPhone;
    @BindView(R.id.et_code)
    EditTextView etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    private EditPhonePresenter presenter;
    /**
     * True only when the Intent carried isFromCreateOrder. It decides whether confirming success
     * also closes the goods detail, create-order and pay-type screens.
     */
    private boolean isFromOrderFlow = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_edit_phone_layout;
    }

    @Override
    protected void initView() {
        initToolbar();
        setTitleText("修改手机号");
        // ChoosePayTypeActivity (three-factor reject) sends this flag.
        isFromOrderFlow = getIntent().getBooleanExtra("isFromCreateOrder", false);
    }

    @Override
    protected void initData() {
        // Each edit re-evaluates both buttons. Emptying the number also hides the tip shown by
        // showAccountExists, so the tip otherwise stays visible.
        etNewPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
                if (s.length() == 0) {
                    tvTip.setVisibility(View.GONE);
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
            }
        });

        // Created after the watchers and before the countdown restore below, which calls it.
        presenter = new EditPhonePresenter(this, this);

        // 检查是否有正在进行的倒计时，恢复显示
        long lastTime = CommUtil.getInstance().getSmsCountdownRemaining();

        // A positive remainder keeps get-code disabled and gray while the presenter resumes
        // counting from it; for example, 42 resumes at 42. Zero or less leaves the button to the
        // watchers.
        if (lastTime > 0) {
            btnGetCode.setEnabled(false);
            btnGetCode.setTextColor(ContextCompat.getColor(this, R.color.order_gray_text_color));
            presenter.startCountdown(btnGetCode, (int) lastTime);
        }
    }

    private void updateButtonState() {
        // Lengths are counted in characters, with no digit check. A 10-character number disables
        // both buttons. With 11 characters and a 6-character code, submit is enabled, while
        // get-code also needs the countdown remainder to be 0 or less.
        btnGetCode.setEnabled(etNewPhone.getText().length() == 11 && CommUtil.getInstance().getSmsCountdownRemaining() <= 0);
        btnSubmit.setEnabled(etNewPhone.getText().length() == 11 && etCode.getText().length() == 6);
    }

    @OnClick({R.id.btn_get_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                presenter.sendSmsCode(btnGetCode, etNewPhone.getText().toString());
                break;
            case R.id.btn_submit:
                presenter.savePhone(
                        btnSubmit,
                        "save",
                        etNewPhone.getText().toString(),
                        etCode.getText().toString());
                break;
        }
    }

    @Override
    public void showPhone(String phone) {
        // The success event is posted before the dialog appears, so subscribers learn of the
        // change whether or not the dialog is confirmed.
        EventBus.getDefault().post(new EventModel.EditPhoneSuccess());
        ConfirmDialogUtil.show(
                EditPhoneActivity.this,
                "提示",
                "手机号修改成功，下次登录请使用新手机号。",
                "",
                "我知道了",
                new ConfirmDialogUtil.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // When launched from the order flow, asks closeActivity to close the three
                        // order screens before this one finishes.
                        if (isFromOrderFlow) {
                            closeActivity(GoodsDetailActivity.class);
                            closeActivity(CreateOrderActivity.class);
                            closeActivity(ChoosePayTypeActivity.class);
                        }
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                },
                "showTipDialog");
    }

    @Override
    public void showAccountExists() {
        tvTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetSmsButton() {
        // Unlike updateButtonState, this does not read the countdown remainder. The button is
        // enabled whenever the number has 11 characters.
        btnGetCode.setEnabled(etNewPhone.getText().length() == 11);
        btnGetCode.setText("获取验证码");
    }

    @Override
    public void onCountdownFinished() {
        // Gives get-code the same enabled state and label as resetSmsButton once the countdown
        // ends.
        btnGetCode.setEnabled(etNewPhone.getText().length() == 11);
        btnGetCode.setText("获取验证码");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
