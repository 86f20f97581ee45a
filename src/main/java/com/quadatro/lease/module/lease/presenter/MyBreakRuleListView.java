/*
 * Implemented by the violation list screen; page is the requested page number, passed through from
 * getBreakRuleList.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseWeiZhangListEntity;

/**
 * Screen side of MyBreakRuleListPresenter: one page of violations; finishRefresh, finishLoadMore
 * and showNoMoreData come from BaseView.
 */
public interface MyBreakRuleListView extends BaseView {

    void showList(LeaseWeiZhangListEntity entity, int page);
}
