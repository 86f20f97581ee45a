/*
 * showSchedule is the only callback and gets the typed plan unchanged from the presenter.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.RepayMentScheduleEntity;

/**
 * Screen side of RepaymentSchedulePresenter: the periods of one loan.
 */
public interface RepaymentScheduleView extends BaseView {

    void showSchedule(RepayMentScheduleEntity entity);
}
