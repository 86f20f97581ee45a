/*
 * Both calls follow one path: the request shows the loading dialog when subscribed, hides it once
 * it ends in success or error, and on success passes the returned address to the view. The view
 * given to the constructor must implement LeaseArgumentView, since every success casts to it.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.ArgumentEntity;
import com.quadatro.lease.entity.LeaseAgreeEntity;

/**
 * Presenter for the agreement page: asks the server for the page address of a contract or of a
 * payment agreement and hands it to LeaseArgumentView.openUrl.
 */
public class LeaseArgumentPresenter extends BasePresenter {

    public LeaseArgumentPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * Lease and loan contracts; sign goes out as alias and fileIndex as getfile.
     */
    public void getContractUrl(String sign, String orderSn, String dateId, String planId, String orderId, String fileIndex) {
        // Nothing is opened on failure; after an error only hideLoading runs from this chain.
        addSubscription(ApiModel.getInstance().getAgreement(sign, orderSn, dateId, planId, orderId, fileIndex)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<LeaseAgreeEntity>() {
                    @Override
                    public void onNext(LeaseAgreeEntity response) {
                        // HttpFunc's own handling of the response runs before the address is read.
                        super.onNext(response);
                        // A response without data opens nothing and shows no message from here, so
                        // the screen stays as it was.
                        if (response.getData() != null) {
                            ((LeaseArgumentView) view).openUrl(response.getData().getUrl());
                        }
                    }
                }));
    }

    /**
     * Payment agreements (bank loan contract, withholding agreement).
     */
    public void getArgumentUrl(String uid, int shopId, String sign, String extId, String packageId, String orderSn) {
        // Same flow as getContractUrl, against the payment-agreement route, with its own set of
        // arguments.
        addSubscription(ApiModel.getInstance().getPayArgument(uid, shopId, sign, extId, packageId, orderSn)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<ArgumentEntity>() {
                    @Override
                    public void onNext(ArgumentEntity response) {
                        super.onNext(response);
                        // Here too, null data means no page is opened.
                        if (response.getData() != null) {
                            ((LeaseArgumentView) view).openUrl(response.getData().getUrl());
                        }
                    }
                }));
    }
}
