/*
 * Pages through the user's saved addresses and performs single-address actions for a view that
 * implements MyAddressView. loadAddressPage passes each page to the view, ends the refresh or
 * load-more state depending on the page number, and reports when the last page has been reached.
 * operateAddress sends the action named by dopost for one address id and passes the list position
 * back to the view. The loading dialog depends on is_init when paging and is always shown for
 * actions.
 */
package com.quadatro.lease.module.user.presenter;

import android.content.Context;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.MyAddressEntity;
import com.quadatro.lease.entity.NomalEntity;

public class MyAddressPresenter extends BasePresenter {

    public MyAddressPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * page is the page to load. A value of 1 or less ends a refresh; a higher value ends a
     * load-more. is_init only controls the loading dialog.
     */
    public void loadAddressPage(String uid, String dopost, int page, boolean is_init) {
        addSubscription(ApiModel.getInstance().getAddressList(uid, dopost, page)
                .doOnSubscribe(() -> showLoadingIf(is_init))
                .doAfterTerminate(() -> hideLoadingIf(is_init))
                .subscribe(new HttpFunc() {
                    @Override
                    public void onNext(Object t) {
                        onAddressPageReceived((MyAddressEntity) t);
                    }

                    public void onAddressPageReceived(MyAddressEntity myAddress) {
                        super.onNext(myAddress);
                        ((MyAddressView) view).showAddressPage(myAddress, page);
                        if (page <= 1) {
                            ((MyAddressView) view).finishRefresh();
                        } else {
                            ((MyAddressView) view).finishLoadMore();
                        }
                        // A current_page at or beyond last_page, for example 3 of 3, tells the
                        // view there is nothing more to load. This check runs after the page has
                        // been shown and its indicator finished.
                        if (myAddress.getData().getCurrent_page() >= myAddress.getData().getLast_page())
                            ((MyAddressView) view).showNoMoreData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((MyAddressView) view).finishRefresh();
                        ((MyAddressView) view).finishLoadMore();
                    }
                }));
    }

    /**
     * Used by the subscribe and terminate hooks, so page loads with is_init false leave the dialog
     * alone.
     */
    private void showLoadingIf(boolean show) {
        if (show)
            showLoading();
    }

    private void hideLoadingIf(boolean show) {
        if (show)
            hideLoading();
    }

    /**
     * address_id is sent to the server. position is not sent; it is only passed back to the
     * view.
     */
    public void operateAddress(String uid, String dopost, int address_id, int position) {
        addSubscription(ApiModel.getInstance().operateWithId(uid, dopost, address_id)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc() {
                    @Override
                    public void onNext(Object t) {
                        // The raw HttpFunc's Object is cast to NomalEntity before the view is told
                        // which position changed.
                        onAddressOperated((NomalEntity) t);
                    }

                    public void onAddressOperated(NomalEntity normal) {
                        super.onNext(normal);
                        ((MyAddressView) view).onAddressChanged(position);
                    }
                }));
    }
}
