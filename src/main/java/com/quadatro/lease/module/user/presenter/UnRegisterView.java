/*
 * Told by UnRegisterPresenter when the unregistration request succeeds.
 */
package com.quadatro.lease.module.user.presenter;

import com.quadatro.lease.base.BaseView;

public interface UnRegisterView extends BaseView {
    void onUnregisterSuccess();
}
