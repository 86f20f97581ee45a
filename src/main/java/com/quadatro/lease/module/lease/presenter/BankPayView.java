/*
 * Callbacks for BankPayPresenter: show the loaded payment info, and react to a successful bank
 * payment.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseBankPayEntity;

public interface BankPayView extends BaseView {

    void showBankPayInfo(LeaseBankPayEntity response);
    void onPaySuccess();

}
