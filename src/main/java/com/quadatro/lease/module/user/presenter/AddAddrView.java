/*
 * Callbacks that AddAddrPresenter makes on its view after an address is loaded and after a save
 * succeeds.
 */
package com.quadatro.lease.module.user.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.MyAddressInfoEntity;

public interface AddAddrView extends BaseView {
    void showAddressInfo(MyAddressInfoEntity info);
    void onAddressSaved();
}
