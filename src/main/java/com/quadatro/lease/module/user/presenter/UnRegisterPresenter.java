/*
 * Sends a single unregistration request through ApiModel.verifyCode with both the action and code
 * arguments empty, showing the loading dialog until it ends. On success it calls
 * onUnregisterSuccess on a view that must implement UnRegisterView. Unlike
 * UnRegisterConfirmPresenter, it collects and checks no code first.
 */
package com.quadatro.lease.module.user.presenter;

import android.content.Context;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.NomalEntity;

public class UnRegisterPresenter extends BasePresenter {

    public UnRegisterPresenter(Context context, BaseView view) {
        super(context, view);

    }

    public void unregister() {
        addSubscription(ApiModel.getInstance().verifyCode("", "")
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc() {
                    @Override
                    public void onNext(Object t) {
                        // The raw HttpFunc's Object is cast to NomalEntity; base handling then
                        // runs before the view callback.
                        handleUnregisterResult((NomalEntity) t);
                    }

                    public void handleUnregisterResult(NomalEntity normal) {
                        super.onNext(normal);
                        ((UnRegisterView) view).onUnregisterSuccess();
                    }
                }));
    }
}
