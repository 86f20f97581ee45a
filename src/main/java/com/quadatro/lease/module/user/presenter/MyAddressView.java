/*
 * Callbacks that MyAddressPresenter makes while paging the address list and after an address
 * action.
 */
package com.quadatro.lease.module.user.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.MyAddressEntity;

public interface MyAddressView extends BaseView {
    void showAddressPage(MyAddressEntity myAddress, int page);

    /**
     * Receives the position given to operateAddress.
     */
    void onAddressChanged(int position);

    void finishRefresh();

    void finishLoadMore();

    void showNoMoreData();
}
