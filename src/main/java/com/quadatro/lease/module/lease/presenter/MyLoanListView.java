/*
 * Implemented by the settled-loan screen, which receives the converted list in one call.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseMyLoanListEntity;

/**
 * Screen side of MyLoanListPresenter: the settled loans.
 */
public interface MyLoanListView extends BaseView {

    void showLoanList(LeaseMyLoanListEntity dto);
}
