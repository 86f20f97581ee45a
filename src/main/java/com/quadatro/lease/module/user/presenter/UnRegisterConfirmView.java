/*
 * Callbacks for a confirmed unregistration and for the end of the SMS countdown.
 */
package com.quadatro.lease.module.user.presenter;

import com.quadatro.lease.base.BaseView;

public interface UnRegisterConfirmView extends BaseView {
    void onUnregisterSuccess();

    void onCountdownEnd();
}
