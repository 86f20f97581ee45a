/*
 * Callback the cashier presenter makes when a payment is over.
 */
package com.quadatro.lease.module.comm.presenter;

import com.quadatro.lease.base.BaseView;

//收银台
public interface CashierView extends BaseView {
    void onPayFinished();
}
