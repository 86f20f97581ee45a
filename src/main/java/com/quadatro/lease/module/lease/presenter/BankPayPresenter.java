/*
 * Runs bank-card payment for a lease order in three steps. loadBankPayInfo fetches the payment
 * details for the view. sendSmsCode asks for a verification code and starts a 60-second countdown
 * on the button. payByBank confirms the payment with the sms id from that step and the typed code.
 * smsId is the state shared by the last two steps, so payByBank won't send anything until a send
 * has succeeded. The user id and shop for the SMS request come from CommUtil, not from the caller.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;
import android.widget.Button;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseBankPayEntity;
import com.quadatro.lease.entity.NomalEntity;
import com.quadatro.lease.entity.YmzcBankCodeEntity;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class BankPayPresenter extends BasePresenter {

    /**
     * Null until an SMS response with data arrives, and payByBank checks for that. A later send
     * overwrites it. A response without data leaves the earlier value in place.
     */
    private String smsId;

    public BankPayPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void loadBankPayInfo(String orderSn, int isXuzu, int isZhifu) {
        // The action is fixed to "jx_init". isXuzu and isZhifu are passed through unchanged.
        addSubscription(ApiModel.getInstance().payByBank(orderSn, "jx_init", isXuzu, isZhifu)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<LeaseBankPayEntity>() {
                    @Override
                    public void onNext(LeaseBankPayEntity response) {
                        showBankPayInfo(response);
                    }

                    public void showBankPayInfo(LeaseBankPayEntity response) {
                        super.onNext(response);
                        ((BankPayView) view).showBankPayInfo(response);
                    }
                }));
    }

    public void sendSmsCode(Button sendSmsCodeBtn, String bankCardNo, String bankMobile) {
        // Only the enabled state changes here, not the text colour. An error enables the button
        // again. On success the countdown keeps it disabled until it ends.
        sendSmsCodeBtn.setEnabled(false);
        // The trailing "2" is sent as is, where AddBankPresenter sends "1" to the same API.
        addSubscription(ApiModel.getInstance().getBankCode(CommUtil.getInstance().getUid(), CommUtil.getInstance().getDefaultShopId(), "sendsms", bankCardNo, bankMobile, "2")
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<YmzcBankCodeEntity>() {
                    @Override
                    public void onNext(YmzcBankCodeEntity response) {
                        handleSmsCode(response);
                    }

                    public void handleSmsCode(YmzcBankCodeEntity response) {
                        super.onNext(response);
                        if (response.getData() != null)
                            smsId = response.getData().getSms_id();
                        ToastUtils.showToast("验证码发送成功");
                        startCountdown(sendSmsCodeBtn, 60);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        sendSmsCodeBtn.setEnabled(true);
                    }
                }));

    }

    public void payByBank(Button payByBankBtn, String orderSn, String dopost, String smsCode, int isXuzu, int isZhifu) {
        // The checks run before the button is disabled, so a failed check leaves it usable. An
        // empty code and then a missing sms id each show a toast and return.
        if (StringUtil.isEmpty(smsCode)) {
            ToastUtils.showToast("请填写验证码");
            return;
        }
        if (this.smsId == null){
            ToastUtils.showToast("请先获取验证码");
            return;
        }
        // The button stays disabled while the request runs, to block a second submission. Both
        // success and error enable it again.
        payByBankBtn.setEnabled(false);
        addSubscription(ApiModel.getInstance().confirmLeaseOrder(orderSn, this.smsId, smsCode, dopost, isXuzu, isZhifu)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<NomalEntity>() {
                    @Override
                    public void onNext(NomalEntity response) {
                        onPaySuccess(response);
                    }

                    public void onPaySuccess(NomalEntity response) {
                        super.onNext(response);
                        payByBankBtn.setEnabled(true);
                        ToastUtils.showToast("支付成功");
                        ((BankPayView) view).onPaySuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        payByBankBtn.setEnabled(true);
                    }
                }));

    }


    //倒计时
    private void startCountdown(Button sendSmsCodeBtn, int time) {
        // Same scheme as elsewhere: tick t becomes time - t, and take(time + 1) ends after 0. With
        // time 60 the label counts 60s down to 1s, and 60 seconds after the first tick the button
        // is enabled and its text reset. The text colour is not changed here.
        addSubscription(Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> countdownValue(time, aLong))
                .take(time + 1)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                        sendSmsCodeBtn.setEnabled(true);
                        sendSmsCodeBtn.setText("发送验证码");
                    }

                    @Override
                    public void onError(Throwable e) {
                        sendSmsCodeBtn.setEnabled(true);
                        sendSmsCodeBtn.setText("发送验证码");
                    }

                    @Override
                    public void onNext(Integer second) {
                        sendSmsCodeBtn.setText(second + "s");
                    }
                }));
    }

    private static Integer countdownValue(int time, Long aLong) {
        // Example: time 60 and tick 15 give 45.
        return time - aLong.intValue();
    }

}
