/*
 * Callbacks for ApplyExitRentPresenter: show the loaded exit-rent details, and react after the
 * request has been submitted.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseExitRentMsgEntity;

public interface ApplyExitRentView extends BaseView {

    void showExitRentMsg(LeaseExitRentMsgEntity response);

    void onExitRentSubmitted();

}
