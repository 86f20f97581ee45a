/*
 * Contract that OrderRenewalPresenter casts its view to. Each method receives one server result or
 * the end of a payment.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseLoanStatusEntity;
import com.quadatro.lease.entity.LeaseRenewalEntity;
import com.quadatro.lease.entity.LeaseRenewalPayTypeEntity;

/**
 * Callbacks for OrderRenewalPresenter: renewal periods, payment choices for one period, renewal
 * paid, and the bank loan audit state.
 */
public interface OrderRenewalView extends BaseView {

    void showRenewal(LeaseRenewalEntity bean);

    void showPayTypes(LeaseRenewalPayTypeEntity bean);

    /**
     * Called only after the WeChat or Alipay helper reports success. The bank loan path ends in
     * showLoanStatus instead.
     */
    void onRenewalSuccess();

    void showLoanStatus(LeaseLoanStatusEntity bean);
}
