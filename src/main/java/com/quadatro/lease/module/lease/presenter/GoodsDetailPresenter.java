package com.quadatro.lease.module.lease.presenter;

import android.content.Context;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseGoodsDetailEntity;
import com.quadatro.lease.utils.StringUtil;

public class GoodsDetailPresenter extends BasePresenter {


    public GoodsDetailPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * isOption only controls the loading dialog. An empty property_contractid shows the plain
     * detail, and any other value shows the option variant. onRequestFinished is called from
     * onCompleted.
     */
    public void loadGoodsDetail(String uid, String product_id, String is_api, String property_contractid, final boolean isOption) {
        addSubscription(ApiModel.getInstance()
                .getGoodsDetail(uid, product_id, is_api, property_contractid)
                .doOnSubscribe(() -> showLoadingIf(isOption))
                .doAfterTerminate(() -> hideLoadingIf(isOption))
                .subscribe(new HttpFunc() {
                    @Override
                    public void onNext(Object result) {
                        handleGoodsDetail((LeaseGoodsDetailEntity) result);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ((GoodsDetailView) GoodsDetailPresenter.this.view).onRequestFinished();
                    }

                    public void handleGoodsDetail(LeaseGoodsDetailEntity entity) {
                        super.onNext(entity);
                        if (StringUtil.isEmpty(property_contractid)) {
                            ((GoodsDetailView) GoodsDetailPresenter.this.view).showGoodsDetail(entity);
                        } else {
                            ((GoodsDetailView) GoodsDetailPresenter.this.view).showGoodsDetailWithOption(entity);
                        }

                    }
                }));
    }

    /**
     * flag为true时显示加载框
     *
     * @param flag
     */
    private void showLoadingIf(boolean flag) {
        if (flag) showLoading();
    }

    /**
     * flag为true时隐藏加载框
     *
     * @param flag
     */
    private void hideLoadingIf(boolean flag) {
        if (flag) hideLoading();
    }
}
