/*
 * Callbacks for a pay-type screen: show the rent info, redraw the pay type choices, and show a
 * loan status result.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseCreateOrderRentInfoEntity;
import com.quadatro.lease.entity.LeaseLoanStatusEntity;

public interface ChoosePayTypeView extends BaseView {

    void showRentInfo(LeaseCreateOrderRentInfoEntity result);

    void refreshPayType();

    void showLoanStatus(LeaseLoanStatusEntity loanStatusEntity);
}
