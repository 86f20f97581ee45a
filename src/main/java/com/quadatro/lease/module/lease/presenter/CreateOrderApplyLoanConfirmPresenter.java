/*
 * Drives a loan-confirm step for an order: it loads the order's details, asks the server to text a
 * verification code, and submits the code the user typed, passing each result to
 * CreateOrderApplyLoanConfirmView. Sending a code disables the given button. A successful send
 * turns the button into a per-second countdown that enables it again at the end, while a failed
 * send enables it at once. Every request and the countdown are registered with addSubscription,
 * and the network calls show the loading dialog from subscribe until they terminate.
 */
package com.quadatro.lease.module.lease.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Button;

import com.blankj.utilcode.util.GsonUtils;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseOrderDetailGetThCodeEntity;
import com.quadatro.lease.entity.NomalEntity;
import com.quadatro.lease.entity.YmzcBankCodeEntity;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class CreateOrderApplyLoanConfirmPresenter extends BasePresenter {


    private String orderSn = "";
    private Context appContext;

    public CreateOrderApplyLoanConfirmPresenter(Context context, BaseView view) {
        super(context, view);
        // Taken once from the presenter's context reference at construction.
        appContext = contextReference.get();
    }

    public void loadOrderDetail(String orderSn, String dopost) {
        addSubscription(ApiModel.getInstance().getReturnCode(orderSn, dopost)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc() {
                    @Override
                    public void onNext(Object o) {
                        // The result is cast to LeaseOrderDetailGetThCodeEntity; handleOrderDetail
                        // calls HttpFunc's onNext before handing it to the view.
                        handleOrderDetail((LeaseOrderDetailGetThCodeEntity) o);
                    }

                    public void handleOrderDetail(LeaseOrderDetailGetThCodeEntity entity) {
                        super.onNext(entity);
                        ((CreateOrderApplyLoanConfirmView) CreateOrderApplyLoanConfirmPresenter.this.view).showOrderDetail(entity);
                    }
                }));
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(Button button, String orderSn, String dopost) {
        // Disabled before the request, so the code cannot be requested again while this one is in
        // flight; only onError or the end of the countdown enables it again.
        button.setEnabled(false);
        addSubscription(ApiModel.getInstance().sendBankSmsCode(orderSn, dopost)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The Gson round trip turns whatever object the call emitted into a
                        // YmzcBankCodeEntity so that its message can be shown.
                        YmzcBankCodeEntity ymzcBankCodeEntity = GsonUtils.fromJson(GsonUtils.toJson(o), YmzcBankCodeEntity.class);
                        ToastUtils.showToast(ymzcBankCodeEntity.getMsg());
                        // 59 gives 60 ticks, shown as 59s down to 0s, after which the button is
                        // enabled again.
                        startCountdown(button, 59);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        button.setEnabled(true);
                        button.setText("发送验证码");
                    }
                }));
    }



    /**
     * 提交验证码
     */
    public void submitVerifyCode(String orderSn, String dopost, String code) {
        // An empty code is rejected with a toast, and no request is sent.
        if (StringUtil.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }

        addSubscription(ApiModel.getInstance().verifyOrderCode(orderSn, dopost, code)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc() {
                    @Override
                    public void onNext(Object o) {
                        handleVerifyResult((NomalEntity) o);
                    }

                    public void handleVerifyResult(NomalEntity entity) {
                        ((CreateOrderApplyLoanConfirmView) CreateOrderApplyLoanConfirmPresenter.this.view).showVerifyResult(entity);
                    }
                }));
    }


    /**
     * 按钮显示倒计时,结束或出错后恢复可用.
     */
    private void startCountdown(final Button button, int countdown) {
        // interval(0, 1s) emits 0, 1, 2 and so on, the first at once; map turns tick n into
        // countdown minus n, and take(countdown + 1) stops after 0. With countdown 59 the button
        // reads 59s, 58s and so on down to 0s over about 59 seconds, then onCompleted restores it.
        // The main-thread schedulers keep every button change on the UI thread.
        addSubscription(
                Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> countdown - aLong.intValue())
                .take(countdown + 1)
                .subscribe(new Observer<Integer>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onNext(Integer second) {
                        button.setText(second + "s");
                    }

                    @Override
                    public void onCompleted() {
                        button.setEnabled(true);
                        button.setText("发送验证码");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error restores the button the same way completion does.
                        button.setEnabled(true);
                        button.setText("发送验证码");
                    }
                }));
    }
}
