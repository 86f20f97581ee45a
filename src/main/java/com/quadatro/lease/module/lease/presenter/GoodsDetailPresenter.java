/*
 * Loads a goods detail for a goods id with the chosen specs and cycle, and shows it through
 * GoodsDetailView. The caller decides whether the loading dialog appears, and the dopost value
 * decides which of the two view methods receives the result. The request is registered with
 * addSubscription.
 */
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
     * showLoading only controls the loading dialog. An empty dopost shows the plain detail, and
     * any other value shows the option variant. onRequestFinished is called from onCompleted.
     */
    public void loadGoodsDetail(String goodsId, String specIds, String cycleId, String dopost, final boolean showLoading) {
        addSubscription(ApiModel.getInstance()
                .getGoodsDetail(goodsId, specIds, cycleId, dopost)
                .doOnSubscribe(() -> showLoadingIf(showLoading))
                .doAfterTerminate(() -> hideLoadingIf(showLoading))
                .subscribe(new HttpFunc() {
                    @Override
                    public void onNext(Object result) {
                        // The result is cast to LeaseGoodsDetailEntity and handed to
                        // handleGoodsDetail, which runs HttpFunc's onNext first.
                        handleGoodsDetail((LeaseGoodsDetailEntity) result);
                    }

                    @Override
                    public void onCompleted() {
                        // The presenter does not call onRequestFinished on error, only here after
                        // a normal completion.
                        super.onCompleted();
                        ((GoodsDetailView) GoodsDetailPresenter.this.view).onRequestFinished();
                    }

                    public void handleGoodsDetail(LeaseGoodsDetailEntity entity) {
                        super.onNext(entity);
                        if (StringUtil.isEmpty(dopost)) {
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
