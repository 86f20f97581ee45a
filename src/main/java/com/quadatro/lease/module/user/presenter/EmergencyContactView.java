/*
 * View for EmergencyContactPresenter, which calls showContacts after loading and onContactsSaved
 * after saving.
 */
package com.quadatro.lease.module.user.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.YmzcMyContactEntity;

public interface EmergencyContactView extends BaseView {

    void showContacts(YmzcMyContactEntity ymzcMyContact);

    /**
     * saveContacts 保存成功；只看联系人的页面用不到
     */
    default void onContactsSaved() {
    }
}
