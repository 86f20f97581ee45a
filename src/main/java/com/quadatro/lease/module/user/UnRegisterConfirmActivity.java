/*
 * Runs the final step of account deletion: the user types an SMS code into one input whose
 * characters are mirrored across four single-character boxes, then confirms in a dialog. The text
 * watcher refreshes the boxes and enables confirm at four or more characters, and losing focus
 * grays every underline. UnRegisterConfirmPresenter sends the code, runs the resend countdown and
 * submits the deletion. It reports back through onCountdownEnd and onUnregisterSuccess. initData
 * resumes a countdown still running from an earlier send.
 */
package com.quadatro.lease.module.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.lease.MyApplication;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.module.lease.IndexActivity;
import com.quadatro.lease.module.user.presenter.UnRegisterConfirmPresenter;
import com.quadatro.lease.module.user.presenter.UnRegisterConfirmView;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.ConfirmDialogUtil;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.widget.EditTextView;

import java.util.ArrayList;

/**
 * 注销账号确认
 */
public class UnRegisterConfirmActivity extends BaseActivity implements UnRegisterConfirmView {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.etv_code)
    EditTextView etvCode;
    @BindView(R.id.tv_code_1)
    TextView tvCode1;
    @BindView(R.id.tv_code_2)
    TextView tvCode2;
    @BindView(R.id.tv_code_3)
    TextView tvCode3;
    @BindView(R.id.tv_code_4)
    TextView tvCode4;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private UnRegisterConfirmPresenter presenter;
    /**
     * Holds the four display boxes in order. updateCodeDisplay and the focus handler index it 0 to
     * 3, so it must be filled before any text or focus change.
     */
    private ArrayList<TextView> codeViews = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregister_confirm_layout;
    }

    @Override
    protected void initView() {
        initTitleBar();
        setTitle("验证手机号");
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData() {
        String mobile = MyApplication.userPrefs.getString("mobile", "");
        if (!StringUtil.isEmpty(mobile)) {
            // Shows only the last four characters of the stored number, so 12345678901 gives 8901.
            tvPhone.setText("请输入验证码（" + mobile.substring(mobile.length() - 4) + "）");
        }

        codeViews.add(tvCode1);
        codeViews.add(tvCode2);
        codeViews.add(tvCode3);
        codeViews.add(tvCode4);

        etvCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCodeDisplay(s.toString());

                // The watcher fires on every edit, including deletions, so dropping below four
                // characters disables confirm again.
                btnConfirm.setEnabled(s.toString().length() >= 4);
            }
        });

        etvCode.setOnFocusChange((v, hasFocus) -> {
            if (hasFocus) {
                updateCodeDisplay(etvCode.getText().toString());
            } else {
                for (int i = 0; i < 4; i++) {
                    codeViews.get(i).setBackgroundResource(R.drawable.bg_bottom_gray_line);
                }
            }
        });

        presenter = new UnRegisterConfirmPresenter(this, this);

        //倒计时
        long time = CommUtil.getInstance().getSmsCountdownRemaining();
        // A positive remaining time from the CommUtil singleton means an earlier send is still
        // counting down. The button is then disabled, restyled as gray text on a transparent
        // background, and handed to the presenter with the time cast to int. Zero or less leaves
        // the button as laid out.
        if (time > 0) {
            btnGetCode.setEnabled(false);
            btnGetCode.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            btnGetCode.setTextColor(ContextCompat.getColor(this, R.color.order_gray_text_color));
            presenter.startCountdown(btnGetCode, (int) time);
        }
    }

    /**
     * Fills box i with the i-th character or clears it. Below four characters, the box at index
     * text.length() gets the blue underline and the rest turn gray, so "12" fills boxes 0 and 1
     * and highlights box 2. At four characters only box 3 is set gray, and the other boxes keep
     * their backgrounds from the previous pass.
     */
    private void updateCodeDisplay(String text) {
        for (int i = 0; i < 4; i++) {
            if (i < text.length()) {
                codeViews.get(i).setText(String.valueOf(text.charAt(i)));
            } else {
                codeViews.get(i).setText("");
            }

            //下一个待输入位置显示蓝色下划线
            if (text.length() < 4) {
                if (i == text.length()) {
                    codeViews.get(i).setBackgroundResource(R.drawable.bg_bottom_blue_line);
                } else {
                    codeViews.get(i).setBackgroundResource(R.drawable.bg_bottom_gray_line);
                }
            } else {
                codeViews.get(text.length() - 1).setBackgroundResource(R.drawable.bg_bottom_gray_line);
            }
        }
    }

    @OnClick({R.id.btn_get_code, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // The button itself is passed to the presenter, as with startCountdown in
                // initData.
                presenter.sendSmsCode(btnGetCode);
                break;
            case R.id.btn_confirm:
                ConfirmDialogUtil.show(this, "提示", "您在正注销，注销后将无法恢复，是否确认注销？", "立即注销", "我在想想", new ConfirmDialogUtil.OnClickListener() {
                    @Override
                    public void onConfirm() {

                    }

                    //“立即注销”位于取消按钮的位置
                    @Override
                    public void onCancel() {
                        // The trimmed input is submitted only from this callback; onConfirm does
                        // nothing.
                        presenter.confirmUnregister(etvCode.getText().toString().trim());
                    }
                }, "showUnRegisterDialog");
                break;
        }
    }

    @Override
    public void onCountdownEnd() {
        btnGetCode.setBackgroundResource(R.drawable.bg_btn_zw_small_hollow_blue_round);
        btnGetCode.setEnabled(true);
        btnGetCode.setTextColor(ContextCompat.getColor(this, R.color.zw_blue));
        btnGetCode.setText("获取验证码");
    }

    @Override
    public void onUnregisterSuccess() {
        // Every stored user preference is cleared before leaving, including the mobile value that
        // this screen and the previous one read.
        MyApplication.userPrefs.edit().clear().apply();

        // If IndexActivity is already in the task, CLEAR_TOP finishes the activities above it,
        // including these deletion screens.
        startActivity(new Intent(this, IndexActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
