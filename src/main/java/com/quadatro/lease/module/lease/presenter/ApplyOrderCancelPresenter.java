/*
 * Runs order cancellation: loadCancelInfo fetches what the screen shows, and cancelOrder submits
 * the chosen reason and remark. Both use the "order_sqtd" action. Each call shows loading until it
 * ends and passes its result to the view, cast to ApplyOrderCancelView. The presenter keeps no
 * state between calls, so they can run in any order.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseApplyCancelEntity;
import com.quadatro.lease.entity.NomalEntity;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;

public class ApplyOrderCancelPresenter extends BasePresenter {

    public ApplyOrderCancelPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void loadCancelInfo(String orderSn) {
        // Uses the same "order_sqtd" action as cancelOrder. The flag is passed empty here, while
        // cancelOrder passes the caller's.
        addSubscription(ApiModel.getInstance().applyCancel(orderSn, "order_sqtd", "")
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<LeaseApplyCancelEntity>() {
                    @Override
                    public void onNext(LeaseApplyCancelEntity response) {
                        showCancelInfo(response);
                    }

                    public void showCancelInfo(LeaseApplyCancelEntity response) {
                        super.onNext(response);
                        ((ApplyOrderCancelView)view).showCancelInfo(response);
                    }
                }));
    }

    /**
     * reasonId must be non-empty. Otherwise a toast asks for a reason and nothing is sent. remark
     * is not checked and may be empty.
     */
    public void cancelOrder(String orderSn, String flag, String reasonId, String remark) {
        if (StringUtil.isEmpty(reasonId)) {
            ToastUtils.showToast("请选择退单原因");
            return;
        }

        // The flag passed here is the caller's, unlike the empty one used by loadCancelInfo.
        addSubscription(ApiModel.getInstance().submitRemark(orderSn, "order_sqtd", flag, reasonId, remark)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<NomalEntity>() {
                    @Override
                    public void onNext(NomalEntity response) {
                        onCancelSuccess(response);
                    }

                    public void onCancelSuccess(NomalEntity response) {
                        // The view is told the cancel succeeded only after the base handler runs.
                        // Errors go only to HttpFunc's handling, and the view gets no callback for
                        // them.
                        super.onNext(response);
                        ((ApplyOrderCancelView)view).onCancelSuccess();
                    }
                }));
    }
}
