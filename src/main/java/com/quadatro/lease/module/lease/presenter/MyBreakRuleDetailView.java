/*
 * Implemented by the violation detail screen, which gets the whole entity in one call and renders
 * it.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseBreakRuleDetailEntity;

/**
 * Screen side of MyBreakRuleDetailPresenter: the rows of one violation and whether it is unpaid.
 */
public interface MyBreakRuleDetailView extends BaseView {

    void showDetail(LeaseBreakRuleDetailEntity entity);
}
