/*
 * Drives the order detail screen through OrderDetailView, which the constructor's view must
 * implement. Loading is chained: the order request comes first, and the log is requested only when
 * that succeeds, so a failed order load leaves the log untouched. The status actions and the
 * return/renewal check each show the loading dialog and, on success, hand control back to the
 * view, which reloads the order or opens the next step.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseMyOrderInfoEntity;
import com.quadatro.lease.entity.LeaseMyOrderLogEntity;
import com.quadatro.lease.entity.LeaseTuiXuCheckEntity;
import com.quadatro.lease.entity.NomalEntity;

import rx.Observable;

/**
 * Presenter for the order detail screen: loads the order and its log, runs the status actions
 * (cancel order, withdraw a return or cancel request) and the return/renewal check. Views must
 * implement OrderDetailView.
 */
public class OrderDetailPresenter extends BasePresenter {

    public OrderDetailPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * The order first, then its log; showLoading false is the pull-to-refresh case, which shows
     * the refresh header instead of the loading dialog.
     */
    public void loadOrderDetail(String orderSn, boolean showLoading) {
        Observable<LeaseMyOrderInfoEntity> observable = ApiModel.getInstance().getMyOrderInfo(orderSn);
        if (showLoading) {
            observable = observable.doOnSubscribe(this::showLoading)
                    .doAfterTerminate(this::hideLoading);
        }
        // hideRefresh runs when the order request ends, whether it succeeded or failed and whether
        // or not the dialog was used.
        addSubscription(observable
                .doAfterTerminate(() -> ((OrderDetailView) view).hideRefresh())
                .subscribe(new HttpFunc<LeaseMyOrderInfoEntity>() {
                    @Override
                    public void onNext(LeaseMyOrderInfoEntity response) {
                        super.onNext(response);
                        ((OrderDetailView) view).showOrderInfo(response);
                        // Started only after the order is shown, so showOrderLog always follows
                        // showOrderInfo; a failed log request does not affect the order already on
                        // screen.
                        loadOrderLog(orderSn);
                    }
                }));
    }

    /**
     * No dialog or refresh callback for this request; the dopost is fixed to "log".
     */
    private void loadOrderLog(String orderSn) {
        addSubscription(ApiModel.getInstance().getMyOrderLog(orderSn, "log")
                .subscribe(new HttpFunc<LeaseMyOrderLogEntity>() {
                    @Override
                    public void onNext(LeaseMyOrderLogEntity response) {
                        super.onNext(response);
                        ((OrderDetailView) view).showOrderLog(response);
                    }
                }));
    }

    /**
     * action is the dopost: "cancel_order", "order_qxtz" or "order_qxtd". On success the view
     * reloads the order.
     */
    public void submitOrderAction(String orderSn, String action) {
        addSubscription(ApiModel.getInstance().submitOrderAction(orderSn, action)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<NomalEntity>() {
                    @Override
                    public void onNext(NomalEntity response) {
                        // The response body is not read; reloadOrder is the only effect of
                        // success.
                        super.onNext(response);
                        ((OrderDetailView) view).reloadOrder();
                    }
                }));
    }

    /**
     * Asks the server whether the order may be returned ("tuizu") or renewed ("xuzu"); only when
     * it may does the view go on with the same flag.
     */
    public void checkAction(String orderSn, String dopost, String flag) {
        addSubscription(ApiModel.getInstance().checkRefund(orderSn, dopost, flag)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<LeaseTuiXuCheckEntity>() {
                    @Override
                    public void onNext(LeaseTuiXuCheckEntity response) {
                        // The flag passed in goes to the view unchanged and the response itself is
                        // not inspected, so reaching onNext is what lets the view continue.
                        super.onNext(response);
                        ((OrderDetailView) view).handleNextAction(flag);
                    }
                }));
    }
}
