/*
 * Its only method receives the parsed history after loadPaymentHistory succeeds.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeasePaymentHistoryEntity;

/**
 * Screen side of PaymentHistoryPresenter: the repaid total and the repayments.
 */
public interface PaymentHistoryView extends BaseView {

    void showPaymentHistory(LeasePaymentHistoryEntity response);
}
