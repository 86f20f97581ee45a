/*
 * Callbacks through which the loan-confirm presenter delivers the order details it loaded and the
 * server's answer to a submitted verification code.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseOrderDetailGetThCodeEntity;
import com.quadatro.lease.entity.NomalEntity;

public interface CreateOrderApplyLoanConfirmView extends BaseView {

    void showOrderDetail(LeaseOrderDetailGetThCodeEntity entity);

    void showVerifyResult(NomalEntity entity);
}
