/*
 * Loads and saves the user's emergency contacts for a screen that implements EmergencyContactView.
 * loadContacts requests the list with the "init" action and passes the result to showContacts.
 * saveContacts posts the contacts JSON, together with a province, city, county and street address,
 * through saveOrderAddress with the "save" action, then calls onContactsSaved. Both requests show
 * the loading dialog until they terminate.
 */
package com.quadatro.lease.module.user.presenter;

import android.content.Context;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.NomalEntity;
import com.quadatro.lease.entity.YmzcMyContactEntity;

public class EmergencyContactPresenter extends BasePresenter {

    public EmergencyContactPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void loadContacts() {
        addSubscription(ApiModel.getInstance().getMyContacts("init")
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc() {
                    @Override
                    public void onNext(Object t) {
                        // The raw HttpFunc's Object is cast to YmzcMyContactEntity; any other
                        // response type throws ClassCastException.
                        onContactsReceived((YmzcMyContactEntity) t);
                    }

                    public void onContactsReceived(YmzcMyContactEntity ymzcMyContact) {
                        ((EmergencyContactView) view).showContacts(ymzcMyContact);
                    }
                }));
    }

    /**
     * 保存紧急联系人和居住地址。json 是联系人数组 [{urgent_name, urgent_phone, tag}]
     */
    public void saveContacts(String json, String province, String city, String county, String address) {
        addSubscription(ApiModel.getInstance().saveOrderAddress("save", province, city, county, address, json, "")
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<NomalEntity>() {
                    // Typed as HttpFunc<NomalEntity>, so no cast is needed; success only notifies
                    // the view, whose default implementation does nothing.
                    @Override
                    public void onNext(NomalEntity entity) {
                        ((EmergencyContactView) view).onContactsSaved();
                    }
                }));
    }
}
