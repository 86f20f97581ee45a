/*
 * Serves the home screen: it checks the app version, fetches the customer service phone, loads the
 * home page data, and looks up a store from a scanned code, handing each result to IndexView. The
 * version and service calls show no loading dialog and set their own schedulers, running the
 * request on the io scheduler and delivering the result on the Android main thread. The home page
 * load shows the dialog only when asked, and lets the view hide its own indicator on both success
 * and error. Every request is registered with addSubscription.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.CheckVersionEntity;
import com.quadatro.lease.entity.LeaseIndexEntity;
import com.quadatro.lease.entity.LeaseKeFuEntity;
import com.quadatro.lease.entity.LeaseScanStoreEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexPresenter extends BasePresenter {

    public IndexPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void checkAppVersion() {
        // No loading dialog here; the result is cast to CheckVersionEntity for the view.
        addSubscription(ApiModel.getInstance().checkVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpFunc<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        ((IndexView) IndexPresenter.this.view).onVersionChecked((CheckVersionEntity) o);
                    }
                }));
    }

    public void loadCustomerService() {
        addSubscription(ApiModel.getInstance()
                .getServiceContact()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpFunc() {
                    @Override
                    public void onNext(Object result) {
                        handleServiceContact((LeaseKeFuEntity) result);
                    }

                    public void handleServiceContact(LeaseKeFuEntity entity) {
                        // Only the kefu_tel value of the response reaches the view.
                        super.onNext(entity);
                        ((IndexView) IndexPresenter.this.view).showServicePhone(entity.getData().getKefu_tel());
                    }
                }));
    }

    public void loadIndex(boolean withLoading) {
        addSubscription(ApiModel.getInstance()
                .getLeaseIndex()
                .doOnSubscribe(() -> showLoadingIf(withLoading))
                .doAfterTerminate(() -> hideLoadingIf(withLoading))
                .subscribe(new HttpFunc() {
                    @Override
                    public void onNext(Object result) {
                        handleIndex((LeaseIndexEntity) result);
                    }

                    public void handleIndex(LeaseIndexEntity entity) {
                        // showIndex runs before hideIndexLoading, so the indicator stays until the
                        // data is in place.
                        super.onNext(entity);
                        ((IndexView) IndexPresenter.this.view).showIndex(entity);
                        ((IndexView) IndexPresenter.this.view).hideIndexLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the view's indicator is still cleared, so it does not stay
                        // visible.
                        super.onError(e);
                        ((IndexView) IndexPresenter.this.view).hideIndexLoading();
                    }
                }));
    }

    /**
     * One flag decides both showing and hiding, as in the goods detail presenter.
     */
    private void showLoadingIf(boolean flag) {
        if (flag) showLoading();
    }

    private void hideLoadingIf(boolean flag) {
        if (flag) hideLoading();
    }

    /**
     * 门店扫码
     */
    public void scanStore(String storeCode) {
        // storeCode is passed on as given, and the result goes to showScanStore.
        addSubscription(ApiModel.getInstance()
                .scanStore(storeCode)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc() {
                    @Override
                    public void onNext(Object o) {
                        handleScanStore((LeaseScanStoreEntity) o);
                    }

                    public void handleScanStore(LeaseScanStoreEntity entity) {
                        super.onNext(entity);
                        ((IndexView) IndexPresenter.this.view).showScanStore(entity);
                    }
                }));
    }
}
