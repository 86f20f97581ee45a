/*
 * Handles changing the account phone number: it sends an SMS code to a number, runs a button
 * countdown after a successful send, and submits the number with its code. Sending disables the
 * button and records the send time before the request. Send errors and the end of the countdown go
 * to EditPhoneView through resetSmsButton and onCountdownFinished. A successful save stores the
 * number under the app string key "mobile" and shows it. All requests and the countdown are
 * registered with addSubscription.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;
import android.widget.Button;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.config.exception.ServiceException;
import com.quadatro.lease.entity.NomalEntity;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class EditPhonePresenter extends BasePresenter {

    public int smsCountdown = 60;

    public EditPhonePresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * 发送验证码
     */
    public void sendSmsCode(Button button, String mobileNumber) {
        button.setEnabled(false);
        // The send time is saved before the request, so it is recorded even when the request
        // fails.
        CommUtil.getInstance().saveSmsSendTime();
        // The same verifyMobile call serves both steps: here with type "sendsms" and an empty
        // code, in savePhone with the caller's type and code.
        addSubscription(ApiModel.getInstance()
                .verifyMobile("sendsms", mobileNumber, "")
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc() {
                    @Override
                    public void onNext(Object o) {
                        handleSmsResult((NomalEntity) o);
                    }

                    public void handleSmsResult(NomalEntity entity) {
                        super.onNext(entity);
                        ToastUtils.showToast("验证码发送成功");
                        // 60 gives 61 ticks, from 60s down to 0s.
                        startCountdown(button, 60);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof ServiceException) {
                            // Only ServiceException code 30009 gets the extra showAccountExists
                            // callback; every error, that one included, then reaches
                            // resetSmsButton.
                            if (((ServiceException) e).getCode() == 30009) {
                                ((EditPhoneView) EditPhonePresenter.this.view).showAccountExists();
                            }
                        }
                        ((EditPhoneView) EditPhonePresenter.this.view).resetSmsButton();
                    }
                }));
    }

    /**
     * 绑定手机
     */
    public void savePhone(Button button, String type, String phone, String code) {
        // Both checks, phone first and then code, apply only when type is "save"; any other type
        // goes to the server without them.
        if ("save".equals(type) && StringUtil.isEmpty(phone)) {
            ToastUtils.showToast("请填写新手机号");
            return;
        }
        if ("save".equals(type) && StringUtil.isEmpty(code)) {
            ToastUtils.showToast("请填验证码");
            return;
        }
        // Enabled again when the save answers, whether it succeeds or fails.
        button.setEnabled(false);
        addSubscription(ApiModel.getInstance()
                .verifyMobile(type, phone, code)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc() {
                    @Override
                    public void onNext(Object o) {
                        handlePhoneSaved((NomalEntity) o);
                    }

                    public void handlePhoneSaved(NomalEntity entity) {
                        super.onNext(entity);
                        // The number is saved locally only after the server accepts it, and before
                        // the view shows it.
                        CommUtil.getInstance().saveAppString("mobile", phone);
                        ((EditPhoneView) EditPhonePresenter.this.view).showPhone(phone);
                        button.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        button.setEnabled(true);
                    }
                }));
    }

    /**
     * 按钮显示倒计时秒数.
     */
    public void startCountdown(final Button button, int countdown) {
        // interval emits from 0 at once, tick n shows countdown minus n, and take(countdown + 1)
        // stops after 0s; with 60 that is 61 labels over about 60 seconds. The presenter only
        // changes the text, and passes completion and errors to the view.
        addSubscription(Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> countdown - aLong.intValue())
                .take(countdown + 1)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onNext(Integer second) {
                        button.setText(second + "s");
                    }

                    @Override
                    public void onCompleted() {
                        ((EditPhoneView) EditPhonePresenter.this.view).onCountdownFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((EditPhoneView) EditPhonePresenter.this.view).resetSmsButton();
                    }
                }));
    }
}
