/*
 * Implemented by the order detail screen; the presenter calls these only from success paths,
 * except hideRefresh, which follows every order load.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseMyOrderInfoEntity;
import com.quadatro.lease.entity.LeaseMyOrderLogEntity;

/**
 * Callbacks for OrderDetailPresenter: order and log loaded, refresh done, order changed, and the
 * next screen after a return/renewal check.
 */
public interface OrderDetailView extends BaseView {

    void showOrderInfo(LeaseMyOrderInfoEntity response);

    void showOrderLog(LeaseMyOrderLogEntity response);

    void hideRefresh();

    void reloadOrder();

    /**
     * action is the flag given to checkAction, such as "tuizu" or "xuzu".
     */
    void handleNextAction(String action);
}
