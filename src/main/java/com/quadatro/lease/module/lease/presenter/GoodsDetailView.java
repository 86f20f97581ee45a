/*
 * Callbacks for the goods detail screen: the plain detail, the detail once options are chosen, and
 * a signal that a request completed.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseGoodsDetailEntity;

public interface GoodsDetailView extends BaseView {

    void showGoodsDetail(LeaseGoodsDetailEntity result);

    void showGoodsDetailWithOption(LeaseGoodsDetailEntity result);

    void onRequestFinished();
}
