/*
 * Callbacks for the order screen: show loaded order info, and react once an order exists or its
 * deposit is paid.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseCreateOrderInfo;

public interface CreateOrderView extends BaseView {

    void showOrderInfo(LeaseCreateOrderInfo info);

    void onOrderCreated(String orderSn);

}
