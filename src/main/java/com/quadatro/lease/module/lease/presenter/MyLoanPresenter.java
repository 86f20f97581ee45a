/*
 * Loads the current loan, or one receipt's loan, through confirmReceipt and passes it to
 * MyLoanView after converting the untyped response. The constructor's view must implement
 * MyLoanView.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseMyLoanEntity;

/**
 * 我的贷款：dopost "mydk" 查当前用户的贷款，"info" 查 receiptId 对应的一笔贷款
 */
public class MyLoanPresenter extends BasePresenter {

    public MyLoanPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * showLoading false suppresses the dialog for refreshes; hideLoading runs either way.
     */
    public void getLoanInfo(String dopost, String receiptId, boolean showLoading) {
        addSubscription(ApiModel.getInstance().confirmReceipt(dopost, receiptId)
                .doOnSubscribe(() -> {
                    if (showLoading) showLoading();
                })
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The jxbank route is declared as Object, so the answer is read again as the loan entity.
                        ((MyLoanView) view).showLoanInfo(GsonUtils.fromJson(GsonUtils.toJson(o), LeaseMyLoanEntity.class));
                    }

                    // On failure only the refresh indicator is stopped and the view is not told
                    // about the error from here; on success this class never calls finishRefresh.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((MyLoanView) view).finishRefresh();
                    }
                }));
    }
}
