/*
 * Loads the exit-rent details for an order and submits the exit-rent request through ApiModel,
 * showing loading around each call. Results go to the view, cast to ApplyExitRentView. Neither
 * call reads or writes the presenter's fields, so the two can run in any order. Errors are left to
 * HttpFunc's own handling, and the view is not told about them.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseExitRentMsgEntity;
import com.quadatro.lease.entity.NomalEntity;

public class ApplyExitRentPresenter extends BasePresenter {

    private boolean exitRentEnabled = true;
    private Context context;

    public ApplyExitRentPresenter(Context context, BaseView view) {
        super(context, view);
        this.context = contextRef.get();
    }

    public void loadExitRentMsg(String uid, int shopId, String orderSn, String dopost) {
        // The action string is the caller's dopost, passed through unchanged, not a fixed value.
        addSubscription(ApiModel.getInstance().getExitRentMsg(uid, shopId, orderSn, dopost)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<LeaseExitRentMsgEntity>() {
                    @Override
                    public void onNext(LeaseExitRentMsgEntity response) {
                        showExitRentMsg(response);
                    }

                    public void showExitRentMsg(LeaseExitRentMsgEntity response) {
                        // The base handler runs first, and only then is the loaded message handed
                        // to the view.
                        super.onNext(response);
                        ((ApplyExitRentView) view).showExitRentMsg(response);
                    }
                }));
    }

    /**
     * flag, isYq and dopost go unchanged to ApiModel.submitExtension. On success the view's
     * onExitRentSubmitted is called.
     */
    public void submitExitRent(String uid, int shopId, String orderSn, String flag, int isYq, String dopost) {
        addSubscription(ApiModel.getInstance().submitExtension(uid, shopId, orderSn, flag, isYq, dopost)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<NomalEntity>() {
                    @Override
                    public void onNext(NomalEntity response) {
                        onExitRentSubmitted(response);
                    }

                    public void onExitRentSubmitted(NomalEntity response) {
                        // The view's callback takes no data. Only the fact that the request
                        // succeeded reaches it.
                        super.onNext(response);
                        ((ApplyExitRentView) view).onExitRentSubmitted();
                    }
                }));
    }

}
