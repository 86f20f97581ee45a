/*
 * Requests settled loans through the confirmReceipt route and hands them to MyLoanListView, with
 * the loading dialog up while the request runs.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseMyLoanListEntity;

/**
 * 已结清贷款列表
 */
public class MyLoanListPresenter extends BasePresenter {

    public MyLoanListPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void getLoanList(String dopost, String receiptId) {
        addSubscription(ApiModel.getInstance().confirmReceipt(dopost, receiptId)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<Object>() {
                    // The untyped response is written out as JSON and read back as
                    // LeaseMyLoanListEntity; with Gson, keys that match no field are dropped and
                    // missing ones leave fields at their defaults.
                    @Override
                    public void onNext(Object o) {
                        ((MyLoanListView) view).showLoanList(GsonUtils.fromJson(GsonUtils.toJson(o), LeaseMyLoanListEntity.class));
                    }
                }));
    }
}
