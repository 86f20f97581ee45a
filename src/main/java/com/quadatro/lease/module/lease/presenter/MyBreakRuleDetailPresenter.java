/*
 * Fetches one traffic violation's detail with the loading dialog up for the request, and passes
 * the entity to MyBreakRuleDetailView; the constructor's view must implement it.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseBreakRuleDetailEntity;

/**
 * 违章详情
 */
public class MyBreakRuleDetailPresenter extends BasePresenter {

    public MyBreakRuleDetailPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void getBreakRuleDetail(String id, String dopost) {
        // getViolationDetail sends its first argument as id and its second as dopost.
        addSubscription(ApiModel.getInstance().getViolationDetail(id, dopost)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<LeaseBreakRuleDetailEntity>() {
                    // Only the success path is handled here; after an error the view gets no call
                    // from this class.
                    @Override
                    public void onNext(LeaseBreakRuleDetailEntity entity) {
                        ((MyBreakRuleDetailView) view).showDetail(entity);
                    }
                }));
    }
}
