/*
 * Runs the login screen. Text watchers enable the get-code and login buttons from the lengths of
 * the phone, code and password fields. Code and login requests go through LoginPresenter, which
 * calls back onLoginSuccess and onCountdownEnd. A login result can also arrive as an EventBus
 * LoginSuccessToMain event, and both routes end in handleLoginSuccess, which stores the user,
 * posts LoginSuccess and closes the screen. The SMS countdown state lives in the CommUtil
 * singleton, so reopening the screen resumes it. initData registers with EventBus and onDestroy
 * unregisters and detaches the presenter, so the two must stay paired.
 */
package com.quadatro.lease.module.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.entity.LoginEntity;
import com.quadatro.lease.module.user.presenter.LoginPresenter;
import com.quadatro.lease.module.user.presenter.LoginView;
import com.quadatro.lease.module.web.WebActivity;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.Constants;
import com.quadatro.lease.utils.MD5Util;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;
import com.quadatro.lease.widget.EditTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.et_phone)
    EditTextView etPhone;
    @BindView(R.id.et_code)
    EditTextView etCode;
    @BindView(R.id.et_pass_word)
    EditTextView etPassWord;
    @BindView(R.id.ll_password_eye)
    LinearLayout llPassWordEye;
    @BindView(R.id.cb_password_eye)
    CheckBox cbPassWordEye;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_get_code)
    Button btnGetCode;
    @BindView(R.id.tv_change_psssword)
    TextView tvChangePassWord;
    @BindView(R.id.tv_change_code)
    TextView tvChangeCode;

    @BindView(R.id.ll_password)
    LinearLayout llPassWord;

    @BindView(R.id.btn_login)
    Button btnLogin; //登录
    @BindView(R.id.tv_agree)
    TextView tvAgree; //用户协议
    @BindView(R.id.rl_toggle_login_type)
    RelativeLayout rlToggleLoginType; //切换登录方式

    @BindView(R.id.radio_btn)
    RadioButton rbAgree; //协议勾选框

    /**
     * Flipped only by clicks on the agreement row or text; btn_login stops while it is false, and
     * rbAgree is set to follow it.
     */
    private boolean agreed = false; //协议是否同意
    private String mobile = "";
    private String password = "";
    /**
     * Replaced in initData by the isFrom extra, which becomes null when the caller does not pass
     * it.
     */
    private String from = "101";

    private String daogouGoodsId = "";
    private String emallSpTag = "";

    /**
     * switchLoginType is the only writer, and every button-state rule branches on this value.
     */
    private int loginType = 1; //1:验证码登录 2:密码登录

    private LoginPresenter presenter;

    @Override
    protected void initData() {
        setupWindow();
        // Lets onMainEvent receive login results posted elsewhere; it must be matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // getStringExtra gives null for a missing key, so these start as null unless supplied; a
        // login click later overwrites mobile from the input.
        mobile = getIntent().getStringExtra("mobile");
        password = getIntent().getStringExtra("password");
        from = getIntent().getStringExtra("isFrom");
        if (getIntent() != null) {
            daogouGoodsId = getIntent().getStringExtra("daogou_goods_id");
            emallSpTag = getIntent().getStringExtra("emall_sp_tag");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_layout;
    }

    @Override
    protected void initView() {
        setupAgreementText();

        // 隐藏登录方式切换
        rlToggleLoginType.setVisibility(View.GONE);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 调用统一方法更新按钮状态
                updateButtonStates();

                // 更新获取验证码按钮状态
                if (loginType == 1) {
                    // Also requires no running countdown, so a valid number typed mid-countdown
                    // keeps the button off; the colour is set here because updateButtonStates only
                    // changes the enabled state.
                    if (!StringUtil.isEmpty(s.toString()) && s.toString().trim().length() == 11 && CommUtil.getInstance().getSmsCountdownRemaining() <= 0) {
                        btnGetCode.setEnabled(true);
                        btnGetCode.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.zw_blue));
                    } else {
                        btnGetCode.setEnabled(false);
                        btnGetCode.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.order_gray_text_color));
                    }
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
                // 调用统一方法更新按钮状态
                updateButtonStates();
            }
        });

        etPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 调用统一方法更新按钮状态
                updateButtonStates();

                // 控制密码显示/隐藏按钮的显示
                if (!StringUtil.isEmpty(s.toString())) {
                    llPassWordEye.setVisibility(View.VISIBLE);
                } else {
                    llPassWordEye.setVisibility(View.GONE);
                }
            }
        });

        presenter = new LoginPresenter(this, this);

        // 检查是否有正在进行的验证码倒计时
        long remainingTime = CommUtil.getInstance().getSmsCountdownRemaining();
        // The remaining time comes from the CommUtil singleton rather than this activity, so a
        // countdown started before the screen closed carries on when it reopens; the long is
        // narrowed to int for startCountdown.
        if (remainingTime > 0) {
            // 有正在进行的倒计时，设置按钮状态
            btnGetCode.setEnabled(false);
            btnGetCode.setTextColor(ContextCompat.getColor(this, R.color.order_gray_text_color));

            // 开始倒计时
            presenter.startCountdown(btnGetCode, (int) remainingTime);
        }
    }

    /**
     * 设置用户协议文本
     */
    private void setupAgreementText() {
        // Span positions come from the current text, so tv_agree must contain 遥米, 《注册协议》 and
        // 《隐私政策》; if one is missing, indexOf returns -1 and setSpan throws
        // IndexOutOfBoundsException.
        String allText = tvAgree.getText().toString();
        SpannableStringBuilder spannable = new SpannableStringBuilder(allText);

        int registerIndex = allText.indexOf("《注册协议》");
        int privacyIndex = allText.indexOf("《隐私政策》");

        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());//不加这一句无法点击有效，这行代码意只能是对TextView控件

        Intent registrationIntent = new Intent(LoginActivity.this, WebActivity.class);
        registrationIntent.putExtra("URL_H5", Constants.registerUrl);
        Intent privacyIntent = new Intent(LoginActivity.this, WebActivity.class);
        privacyIntent.putExtra("URL_H5", Constants.privacyPolicyUrl);

        // Colours only the two characters of the first 遥米. For example, if it is found at index 7,
        // the span covers 7 to 9 with the end exclusive.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.zw_blue)),
                allText.indexOf("遥米"), allText.indexOf("遥米") + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each bracketed title is six characters including the brackets, so a registerIndex of 9
        // makes 9 to 15 clickable.
        spannable.setSpan(new TextClick(this, registrationIntent), registerIndex, registerIndex + "《注册协议》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TextClick(this, privacyIntent), privacyIndex, privacyIndex + "《隐私政策》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAgree.setText(spannable);
    }

    /**
     * 统一更新按钮状态
     */
    private void updateButtonStates() {
        // Sets only the enabled state, leaving colours to the phone watcher and onCountdownEnd,
        // and password mode leaves the get-code button alone. For example, phone 13800000000 (11
        // characters after trim) with code 123456 enables login, while a five-digit code keeps it
        // off.
        if (loginType == 1) {
            // 验证码登录 - 手机号11位且无倒计时时可获取验证码，验证码6位时可登录
            btnGetCode.setEnabled(etPhone.getText().toString().trim().length() == 11
                    && CommUtil.getInstance().getSmsCountdownRemaining() <= 0);
            btnLogin.setEnabled(etPhone.getText().toString().trim().length() == 11
                    && etCode.getText().toString().trim().length() == 6);
        } else if (loginType == 2) {
            // 密码登录 - 手机号11位且密码不为空且密码长度不少于6位时才可点击登录
            btnLogin.setEnabled(etPhone.getText().toString().trim().length() == 11
                    && !StringUtil.isEmpty(etPassWord.getText().toString().trim())
                    && etPassWord.getText().toString().trim().length() >= 6);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.login_close, R.id.tv_get_code, R.id.ll_password_eye, R.id.tv_change_code, R.id.tv_change_psssword, R.id.btn_login, R.id.ll_agree, R.id.tv_agree})
    public void onViewClicked(View view) {
        String deviceNumber = CommUtil.getInstance().getDeviceId();
        // Built before the switch on every click: element 1 of getMyLocation(), a comma, then
        // element 0, so {a, b} gives "b,a".
        String location = CommUtil.getInstance().getMyLocation()[1] + "," + CommUtil.getInstance().getMyLocation()[0];

        switch (view.getId()) {
            // 关闭
            case R.id.login_close:
                finish();
                break;
            // 获取验证码
            case R.id.tv_get_code:
                // The presenter runs the countdown on btnGetCode and reports its end through
                // onCountdownEnd.
                presenter.sendVerifyCode(btnGetCode, etPhone.getText().toString().trim());
                break;
            // 注册/登录协议
            case R.id.ll_agree:
            case R.id.tv_agree:
                // The row and the text flip the same flag, so each tap alternates it, and the
                // radio button is set to match.
                agreed = !agreed;
                rbAgree.setChecked(agreed);
                break;
            case R.id.ll_password_eye:
                // The checkbox decides the direction: unchecked means the password is hidden now,
                // so it switches to visible text, and checked switches back.
                if (!cbPassWordEye.isChecked()) {
                    cbPassWordEye.setChecked(true);
                    etPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    cbPassWordEye.setChecked(false);
                    etPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.tv_change_code:
                switchLoginType(1);
                break;
            case R.id.tv_change_psssword:
                switchLoginType(2);
                break;
            case R.id.btn_login:
                // Repeat taps reported by CommUtil are dropped before any check, on top of the
                // debouncing the binding applies.
                if (CommUtil.getInstance().isRepeatClick()) return;

                if (!agreed) {
                    ToastUtils.showToast("请先同意协议");
                    return;
                }
                mobile = etPhone.getText().toString().trim();
                if (loginType == 1) {
                    // The last argument is 2 for code login and 1 for password login, the reverse
                    // of loginType's numbering; the credential not in use is sent as an empty
                    // string.
                    presenter.login(mobile, "", etCode.getText().toString().trim(), location, deviceNumber, 2);
                } else if (loginType == 2) {
                    password = etPassWord.getText().toString().trim();
                    presenter.login(mobile, password, "", location, deviceNumber, 1);
                }
                break;
            default:
                break;
        }
    }

    // 切换登录方式
    private void switchLoginType(int loginType) {
        // Stored before updateButtonStates so the enable rules use the new mode.
        this.loginType = loginType;
        updateButtonStates(); // 调用统一方法更新按钮状态

        if (loginType == 1) {
            llPassWord.setVisibility(View.GONE);
            llCode.setVisibility(View.VISIBLE);
            tvChangePassWord.setVisibility(View.VISIBLE);
            tvChangeCode.setVisibility(View.GONE);
        } else if (loginType == 2) {
            llPassWord.setVisibility(View.VISIBLE);
            llCode.setVisibility(View.GONE);
            tvChangePassWord.setVisibility(View.GONE);
            tvChangeCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoginSuccess(LoginEntity entity) {
        // 调用统一的登录成功处理逻辑
        handleLoginSuccess(entity);
    }

    @Override
    public void onCountdownEnd() {
        // 倒计时结束，重置按钮状态
        if (StringUtil.isEmpty(etPhone.getText().toString().trim()) || etPhone.getText().toString().trim().length() != 11) {
            btnGetCode.setEnabled(false);
            btnGetCode.setTextColor(ContextCompat.getColor(this, R.color.order_gray_text_color));
        } else {
            btnGetCode.setEnabled(true);
            btnGetCode.setTextColor(ContextCompat.getColor(this, R.color.zw_blue));
        }
        btnGetCode.setText("获取验证码");
    }

    /**
     * Delivered on the main thread so handleLoginSuccess can change views and finish the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventModel.LoginSuccessToMain model) {
        // 调用统一的登录成功处理逻辑
        handleLoginSuccess(model.entity);
    }

    /**
     * 登录成功处理的统一方法
     */
    private void handleLoginSuccess(LoginEntity entity) {
        // A response without data is ignored and the screen stays open. Otherwise the steps run in
        // order: the push alias is set to the MD5 of the mobile with sequence 1, the user is
        // saved, LoginSuccess is posted, then the activity finishes.
        LoginEntity.DataBean data = entity.getData();
        if (data != null) {
            JPushInterface.setAlias(this, 1, MD5Util.md5(entity.getData().getMobile()));
            saveUserInfo(data);
            EventBus.getDefault().post(new EventModel.LoginSuccess());
            finish();
        }
    }

    /**
     * 保存用户信息的统一方法
     */
    private void saveUserInfo(LoginEntity.DataBean data) {
        // 保存 shopId
        CommUtil.getInstance().setDefaultShopId(data.getShopid());

        // 保存登录信息
        CommUtil.getInstance().saveLoginInfo(data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate to replace the default enter transition; finish below
        // applies the matching exit pair.
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_no);
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish() to act as the exit transition, and every close path,
        // including login_close and handleLoginSuccess, passes through here.
        overridePendingTransition(R.anim.anim_no, R.anim.anim_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData so the bus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);

        // 清理presenter资源
        if (presenter != null) {
            // presenter is null only if initView never ran.
            presenter.detachView();
        }

        releaseResources();
    }

    /**
     * Clickable span that opens its stored intent from the given activity.
     */
    private class TextClick extends ClickableSpan {
        private Activity activity;
        private Intent intent;

        public TextClick(Activity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        @Override
        public void onClick(@NonNull View widget) {
            ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));//修改背景颜色
            activity.startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Sets only the colour and skips super.updateDrawState, so the link is drawn without
            // ClickableSpan's default underline.
            ds.setColor(getResources().getColor(R.color.zw_blue));
        }
    }
}
