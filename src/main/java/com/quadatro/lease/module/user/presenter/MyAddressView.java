package com.quadatro.lease.module.user.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.MyAddressEntity;

public interface MyAddressView extends BaseView {
    void showAddressPage(MyAddressEntity myAddress, int is_default);

    /**
     * Receives the address_id given to setDefaultAddress, despite the parameter name.
     */
    void onAddressChanged(int is_default);

    void finishRefresh();

    void finishLoadMore();

    void showNoMoreData();
}
