/*
 * Runs the SMS step of account unregistration. sendSmsCode asks the server to send a code and then
 * counts down on the send button. confirmUnregister checks the typed code and submits it. Both
 * calls go through ApiModel.verifyCode and are told apart by the action string, "send_sms" or
 * "check_sms". The countdown works like LoginPresenter's, but every ending, normal or error, goes
 * to the view's onCountdownEnd, and the view must implement UnRegisterConfirmView.
 */
package com.quadatro.lease.module.user.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.quadatro.lease.R;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.NomalEntity;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class UnRegisterConfirmPresenter extends BasePresenter {

    public UnRegisterConfirmPresenter(Context context, BaseView view) {
        super(context, view);

    }

    public void confirmUnregister(String sms_code) {

        if (StringUtil.isEmpty(sms_code)) {
            ToastUtils.showToast("请输入验证码");
        } else if (sms_code.length() != 4) {
            ToastUtils.showToast("请输入正确的验证码");
        } else {
            addSubscription(ApiModel.getInstance().verifyCode("check_sms", sms_code)
                    .doOnSubscribe(this::showLoading)
                    .doAfterTerminate(this::hideLoading)
                    .subscribe(new HttpFunc() {
                        @Override
                        public void onNext(Object t) {
                            onConfirmReceived((NomalEntity) t);
                        }

                        public void onConfirmReceived(NomalEntity normal) {
                            super.onNext(normal);
                            // The server's message is shown as the toast before the view is told
                            // of success.
                            ToastUtils.showToast(normal.getMsg());
                            ((UnRegisterConfirmView) view).onUnregisterSuccess();
                        }
                    }));
        }
    }

    public void sendSmsCode(Button mSendSmsBt) {
        // Before the request, the button is disabled, greyed and given a transparent background,
        // and the send time is stored. The colours come from the context held by the base
        // presenter.
        mSendSmsBt.setEnabled(false);
        mSendSmsBt.setTextColor(ContextCompat.getColor(contextRef.get(), R.color.order_gray_text_color));
        mSendSmsBt.setBackgroundColor(ContextCompat.getColor(contextRef.get(), R.color.transparent));
        CommUtil.getInstance().saveSmsSendTime();
        addSubscription(ApiModel.getInstance().verifyCode("send_sms", "")
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc() {
                    @Override
                    public void onNext(Object t) {
                        onSmsSent((NomalEntity) t);
                    }

                    public void onSmsSent(NomalEntity normal) {
                        super.onNext(normal);
                        ToastUtils.showToast(normal.getMsg());
                        // A 60-second countdown starts only once the send succeeds.
                        startCountdown(mSendSmsBt, 60);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed send skips the countdown and reports its end to the view
                        // straight away.
                        super.onError(e);
                        ((UnRegisterConfirmView) view).onCountdownEnd();
                    }
                }));
    }

    public void startCountdown(Button codeBtn, int time) {
        // Same timer as in LoginPresenter: for time 60 the button shows 60 down to 0, one value
        // per second, and then onCompleted calls onCountdownEnd.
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
                        ((UnRegisterConfirmView) view).onCountdownEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((UnRegisterConfirmView) view).onCountdownEnd();
                    }

                    @SuppressLint("SetTextI18n")
                    public void showCountdown(Integer seconds) {
                        codeBtn.setText("重新获取（" + seconds + "s）");
                    }
                }));
    }

    private static Integer remainingSeconds(int time, Long tick) {
        // take(time + 1) keeps tick between 0 and time, so this returns values from time down to
        // 0.
        return time - tick.intValue();
    }
}
