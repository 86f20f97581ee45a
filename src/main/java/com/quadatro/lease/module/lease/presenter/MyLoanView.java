/*
 * Implemented by the loan screen; finishRefresh, which is used after an error, is inherited from
 * BaseView.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseMyLoanEntity;

/**
 * Screen side of MyLoanPresenter: the current loan (or one receipt) and the end of a refresh.
 */
public interface MyLoanView extends BaseView {

    void showLoanInfo(LeaseMyLoanEntity dto);
}
