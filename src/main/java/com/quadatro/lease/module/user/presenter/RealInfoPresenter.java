/*
 * Loads the data for the real-info screen from the getRentIndex endpoint and hands the
 * IndexRentMyEntity to the view's showRealInfo. The loading dialog is shown until the request
 * ends, and the view must implement RealInfoView because the callback casts it.
 */
package com.quadatro.lease.module.user.presenter;

import android.content.Context;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.IndexRentMyEntity;

public class RealInfoPresenter extends BasePresenter {

    public RealInfoPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void loadRealInfo() {
        addSubscription(ApiModel.getInstance().getRentIndex()
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc() {
                    @Override
                    public void onNext(Object t) {
                        // The raw HttpFunc's Object is cast; any other response type throws
                        // ClassCastException.
                        onRealInfoReceived((IndexRentMyEntity) t);
                    }

                    public void onRealInfoReceived(IndexRentMyEntity index) {
                        ((RealInfoView) view).showRealInfo(index);
                    }
                }));
    }
}
