/*
 * Loads one loan's repayment history with a single request and hands the parsed result to
 * PaymentHistoryView.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeasePaymentHistoryEntity;

/**
 * 还款历史
 */
public class PaymentHistoryPresenter extends BasePresenter {

    public PaymentHistoryPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void loadPaymentHistory(String dopost, String loanId) {
        // The request goes through confirmItem with the caller's dopost and loanId. The answer
        // arrives untyped.
        addSubscription(ApiModel.getInstance().confirmItem(dopost, loanId)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<Object>() {
                    // The Object answer is serialised back to JSON and parsed as
                    // LeasePaymentHistoryEntity, which turns the generic map into typed fields.
                    // super.onNext is not called here.
                    @Override
                    public void onNext(Object o) {
                        ((PaymentHistoryView) view).showPaymentHistory(GsonUtils.fromJson(GsonUtils.toJson(o), LeasePaymentHistoryEntity.class));
                    }
                }));
    }
}
