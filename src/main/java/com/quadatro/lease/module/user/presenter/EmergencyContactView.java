package com.quadatro.lease.module.user.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.YmzcMyContactEntity;

/**
 * Receives the contacts loaded by EmergencyContactPresenter.loadContacts.
 */
public interface EmergencyContactView extends BaseView {

    void showContacts(YmzcMyContactEntity ymzcMyContact);
}
