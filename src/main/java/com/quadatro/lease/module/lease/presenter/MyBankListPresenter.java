/*
 * Every request dismisses the loading dialog when it ends. List requests report the page to
 * MyBankListView and adjust the refresh and load-more states, while the two card actions share
 * operateBank and reload the list from the start on success. The constructor's view must implement
 * MyBankListView.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseMyBankListEntity;
import com.quadatro.lease.entity.NomalEntity;
import com.quadatro.lease.utils.ToastUtils;

import rx.Observable;

/**
 * 我的银行卡：分页列表，设为默认卡，删除
 */
public class MyBankListPresenter extends BasePresenter {

    public MyBankListPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * Page 1 ends a refresh, any later page a load-more; the last page also tells the list there
     * is no more data.
     */
    public void getBankList(String uid, int shopId, int pageNum, boolean showLoading) {
        // With showLoading false the dialog is skipped, for pulls where the list shows its own
        // indicator; hideLoading still runs after the request ends either way.
        addSubscription(ApiModel.getInstance().getMyBankList(uid, shopId, pageNum, "list")
                .doOnSubscribe(() -> {
                    if (showLoading) showLoading();
                })
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<LeaseMyBankListEntity>() {
                    @Override
                    public void onNext(LeaseMyBankListEntity entity) {
                        MyBankListView bankListView = (MyBankListView) view;
                        bankListView.showBankList(pageNum, entity);
                        if (pageNum == 1) {
                            bankListView.onRefreshComplete();
                        } else {
                            bankListView.onLoadMoreComplete();
                        }
                        // Example: current_page 3 with last_page 3 reports no more data, while 2
                        // of 3 does not; a response with null data never reports it, though
                        // showBankList has already received that entity.
                        if (entity.getData() != null && entity.getData().getCurrent_page() >= entity.getData().getLast_page()) {
                            bankListView.onNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error both indicators are stopped, whichever was running, since
                        // onNext was never reached.
                        super.onError(e);
                        ((MyBankListView) view).onRefreshComplete();
                        ((MyBankListView) view).onLoadMoreComplete();
                    }
                }));
    }

    /**
     * Setting the default card and deleting a card use different API routes, selectBank with
     * "default" and confirmBank with "del", but share the same handling afterwards.
     */
    public void setDefaultBank(String uid, int shopId, int bankId) {
        operateBank(ApiModel.getInstance().selectBank(uid, shopId, "default", bankId));
    }

    public void deleteBank(String uid, int shopId, int bankId) {
        operateBank(ApiModel.getInstance().confirmBank(uid, shopId, "del", bankId));
    }

    /**
     * The activity does not reload after a change, so the list is reloaded from page 1 here.
     */
    private void operateBank(Observable<NomalEntity> request) {
        addSubscription(request
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<NomalEntity>() {
                    @Override
                    public void onNext(NomalEntity response) {
                        // The server's message is toasted before the reload, whatever it says.
                        ToastUtils.showToast(response.getMsg());
                        ((MyBankListView) view).refreshBankList();
                    }
                }));
    }
}
