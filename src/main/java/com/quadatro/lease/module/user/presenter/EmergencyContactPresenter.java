package com.quadatro.lease.module.user.presenter;

import android.content.Context;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.YmzcMyContactEntity;

import rx.functions.Action0;

/**
 * Its view must implement EmergencyContactView, which it is cast to on every response.
 */
public class EmergencyContactPresenter extends BasePresenter {

    public EmergencyContactPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * Always requests with the fixed action "init". A response that is not a YmzcMyContactEntity
     * throws on the cast.
     */
    public void loadContacts() {
        addSubscription(ApiModel.getInstance().getMyContacts("init")
                .a((Action0) this::showLoading)
                .b(this::hideLoading)
                .a(new HttpFunc() {
                    @Override
                    public void onNext(Object t) {
                        onContactsReceived((YmzcMyContactEntity) t);
                    }

                    public void onContactsReceived(YmzcMyContactEntity ymzcMyContact) {
                        ((EmergencyContactView) view).showContacts(ymzcMyContact);
                    }
                }));
    }
}
