/*
 * Receives the entity loaded by RealInfoPresenter.loadRealInfo.
 */
package com.quadatro.lease.module.user.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.IndexRentMyEntity;

public interface RealInfoView extends BaseView {
    void showRealInfo(IndexRentMyEntity index);
}
