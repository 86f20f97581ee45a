/*
 * The bank card screen implements these so MyBankListPresenter can drive it.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseMyBankListEntity;

/**
 * Screen side of MyBankListPresenter: one page of cards, the end of a refresh or load-more, and
 * a reload after a card was set as default or deleted.
 */
public interface MyBankListView extends BaseView {

    /**
     * pageNum is the page that was requested, passed through unchanged from getBankList.
     */
    void showBankList(int pageNum, LeaseMyBankListEntity entity);

    void onRefreshComplete();

    void onLoadMoreComplete();

    void onNoMoreData();

    void refreshBankList();
}
