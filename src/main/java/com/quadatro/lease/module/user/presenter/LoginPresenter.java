/*
 * Drives the login screen. login validates the phone number, password and SMS code according to
 * the login type, then sends the login request. sendVerifyCode requests an SMS code and, on
 * success, starts a per-second countdown on the send button. startCountdown rewrites that button's
 * text each second and restores the button itself only if the timer errors. The view must
 * implement LoginView; it is told of a successful login and of the countdown ending, including
 * when the code request fails.
 */
package com.quadatro.lease.module.user.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.RegexUtils;
import com.quadatro.lease.R;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LoginEntity;
import com.quadatro.lease.utils.CheckUtil;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class LoginPresenter extends BasePresenter {

    /**
     * Kept to resolve button colours; the same context is also passed to the base presenter.
     */
    private Context mContext;

    public LoginPresenter(Context context, BaseView view) {
        super(context, view);
        this.mContext = context;
    }

    public void login(String mobile, String password, String verify_code, String location, String device_id, int login_type) {
        // The pattern \\s* removes every whitespace character anywhere in the string, so " 138
        // 0000 " becomes "1380000". The password is stripped the same way before any checks.
        mobile = mobile.replaceAll("\\s*", "");
        password = password.replaceAll("\\s*", "");
        if (TextUtils.isEmpty(mobile.trim())) {
            ToastUtils.showToast("请输入手机号");
        } else if (!CheckUtil.isMobile(mobile.trim())) {
            ToastUtils.showToast("请输入正确的手机号！");
        } else if (TextUtils.isEmpty(password.trim()) && login_type == 1) {
            ToastUtils.showToast("请输入密码");
        } else if (!(TextUtils.isEmpty(verify_code.trim()) || verify_code.trim().length() != 6) || login_type != 2) {
            addSubscription(ApiModel.getInstance().login(mobile, password, verify_code, location, device_id, login_type)
                    .doOnSubscribe(this::showLoading)
                    .doAfterTerminate(this::hideLoading)
                    .subscribe(new HttpFunc() {
                        @Override
                        public void onNext(Object t) {
                            handleLoginResult((LoginEntity) t);
                        }

                        public void handleLoginResult(LoginEntity loginResult) {
                            // Base HttpFunc handling runs before the success toast and the view
                            // callback.
                            super.onNext(loginResult);
                            ToastUtils.showToast("登录成功");
                            ((LoginView) view).onLoginSuccess(loginResult);
                        }
                    }));
        } else {
            ToastUtils.showToast("请输入正确的验证码！");
        }
    }

    public void sendVerifyCode(Button mSendBt, String mobile) {
        mobile = mobile.replaceAll("\\s*", "");
        if (StringUtil.isEmpty(mobile)) {
            ToastUtils.showToast("请输入手机号");
        } else if (!RegexUtils.isMobileSimple(mobile)) {
            ToastUtils.showToast("手机号不正确");
        } else {
            // The button is disabled and greyed, and the send time is stored through CommUtil,
            // before the request goes out. A disabled button ignores further taps while the
            // request is pending.
            mSendBt.setEnabled(false);
            mSendBt.setTextColor(ContextCompat.getColor(mContext, R.color.order_gray_text_color));
            CommUtil.getInstance().saveSmsSendTime();
            addSubscription(ApiModel.getInstance().sendVerifyCode(mobile)
                    .doOnSubscribe(this::showLoading)
                    .doAfterTerminate(this::hideLoading)
                    .subscribe(new HttpFunc<Object>() {
                        @Override
                        public void onNext(Object t) {
                            super.onNext(t);
                            ToastUtils.showToast("验证码发送成功");
                            // The countdown starts only after the send request succeeds.
                            startCountdown(mSendBt, 60);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure no countdown starts, and the view gets onCountdownEnd,
                            // the same call made when a countdown finishes.
                            super.onError(e);
                            ((LoginView) view).onCountdownEnd();
                        }
                    }));
        }
    }

    public void startCountdown(Button codeBtn, int time) {
        // interval emits its first tick at once and then one per second, on the main thread. Each
        // tick l maps to time - l, and take(time + 1) stops after 0. For time 60 the button shows
        // 60, 59, … 0 over about 60 seconds, 61 values in all, and then onCompleted fires.
        addSubscription(Observable.interval(0L, 1L, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).map(l -> {
                    return remainingSeconds(time, l);
                })
                .take(time + 1)
                .subscribe(new Observer() {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(Object o) {
                        showCountdown((Integer) o);
                    }

                    @Override
                    public void onCompleted() {
                        ((LoginView) view).onCountdownEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the error path resets the button here; normal completion leaves
                        // that to the view's onCountdownEnd.
                        codeBtn.setEnabled(true);
                        codeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.zw_blue));
                        codeBtn.setText("获取验证码");
                    }

                    @SuppressLint("SetTextI18n")
                    public void showCountdown(Integer seconds) {
                        codeBtn.setText("重新获取（" + seconds + "s）");
                    }
                }));
    }

    /**
     * Converts the tick count to seconds left. Because of take(time + 1), tick never exceeds time,
     * so the result runs from time down to 0.
     */
    private static Integer remainingSeconds(int time, Long tick) {
        return time - tick.intValue();
    }
}
