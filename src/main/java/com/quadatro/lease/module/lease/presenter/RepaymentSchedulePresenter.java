/*
 * Fetches the repayment plan of one loan and passes it to RepaymentScheduleView, one request per
 * call.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.RepayMentScheduleEntity;

/**
 * 还款计划
 */
public class RepaymentSchedulePresenter extends BasePresenter {

    public RepaymentSchedulePresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * dopost is fixed to hk_plan, so callers give only the loan id. The answer arrives already
     * typed as RepayMentScheduleEntity, with no JSON round trip.
     */
    public void getRepaymentSchedule(String loanId) {
        addSubscription(ApiModel.getInstance().getRepaySchedule("hk_plan", loanId)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<RepayMentScheduleEntity>() {
                    @Override
                    public void onNext(RepayMentScheduleEntity response) {
                        ((RepaymentScheduleView) view).showSchedule(response);
                    }
                }));
    }
}
