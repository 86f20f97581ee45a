/*
 * Presenter for the add/edit address screen. fetchAddressInfo loads one stored address and passes
 * it to the view's showAddressInfo. submitAddress checks the form fields in a fixed order, saves
 * through ApiModel and then calls onAddressSaved. Each request is registered with addSubscription
 * and shows the loading dialog from subscription until it terminates, on success or failure. Both
 * callbacks cast the view to AddAddrView, so the view passed to the constructor must implement it.
 */
package com.quadatro.lease.module.user.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.MyAddressInfoEntity;
import com.quadatro.lease.entity.NomalEntity;
import com.quadatro.lease.utils.CheckUtil;
import com.quadatro.lease.utils.ToastUtils;

public class AddAddrPresenter extends BasePresenter {

    public AddAddrPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * Loads one stored address for editing. address_id is an int here but a String in
     * submitAddress.
     */
    public void fetchAddressInfo(String uid, String dopost, int address_id) {
        addSubscription(ApiModel.getInstance().getAddressInfo(uid, dopost, address_id)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc() {
                    @Override
                    public void onNext(Object t) {
                        // The raw HttpFunc delivers the response as Object, which is cast to
                        // MyAddressInfoEntity; any other type throws ClassCastException before the
                        // view is reached.
                        onAddressInfoReceived((MyAddressInfoEntity) t);
                    }

                    public void onAddressInfoReceived(MyAddressInfoEntity info) {
                        // The base HttpFunc handling runs first, then the view receives the
                        // entity.
                        super.onNext(info);
                        ((AddAddrView) view).showAddressInfo(info);
                    }
                }));
    }

    public void submitAddress(String address_id, String uid, String dopost, String contact, String mobile, String door_address, String coordinate, String addr_title, String addr_detail, int is_default) {
        // Checks run in this order and stop at the first failure: contact, mobile present, mobile
        // format, map coordinate, then door number. A failing field only shows a toast, and no
        // request is made.
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.showToast("请输入联系人");
        } else if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("请输入手机号");
        } else if (!CheckUtil.isMobile(mobile)) {
            ToastUtils.showToast("手机号不存在");
        } else if (TextUtils.isEmpty(coordinate)) {
            ToastUtils.showToast("请选择地址");
        } else if (TextUtils.isEmpty(door_address)) {
            ToastUtils.showToast("请输入门牌号");
        } else {
            // The address sent is addr_title joined directly to door_address with no separator.
            // addr_title is also sent on its own.
            addSubscription(ApiModel.getInstance().saveAddress(address_id, uid, dopost, contact, mobile, addr_title + door_address, coordinate, addr_title, addr_detail, is_default)
                    .doOnSubscribe(this::showLoading)
                    .doAfterTerminate(this::hideLoading)
                    .subscribe(new HttpFunc() {
                        @Override
                        public void onNext(Object t) {
                            // Same cast pattern as the fetch: the save response must be a
                            // NomalEntity, and success only tells the view that the address was
                            // saved.
                            onAddressSubmitted((NomalEntity) t);
                        }

                        public void onAddressSubmitted(NomalEntity normal) {
                            super.onNext(normal);
                            ((AddAddrView) view).onAddressSaved();
                        }
                    }));
        }
    }
}
