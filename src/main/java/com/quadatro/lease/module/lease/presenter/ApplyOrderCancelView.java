/*
 * Callbacks used by ApplyOrderCancelPresenter: show the cancellation info, and react to a
 * successful cancel request.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseApplyCancelEntity;

public interface ApplyOrderCancelView extends BaseView {

    void showCancelInfo(LeaseApplyCancelEntity response);
    void onCancelSuccess();

}
