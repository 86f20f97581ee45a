/*
 * Callbacks for the phone change screen: show the saved number, report an existing account, and
 * reset or finish the SMS button.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;

public interface EditPhoneView extends BaseView {

    void showPhone(String mobile);

    void showAccountExists();

    void resetSmsButton();

    void onCountdownFinished();
}
