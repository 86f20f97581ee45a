/*
 * Base for presenters: holds the page interface, a weak reference to the Context and a
 * CompositeSubscription for request subscriptions. Loading calls go to the Context when it is a
 * BaseActivity, so presenter, fragment and activity all drive the same single dialog. detachView
 * cancels every collected subscription and drops the view; onDestroy, release and destroy all lead
 * there.
 */
package com.quadatro.lease.base;

import android.content.Context;

import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 所有 Presenter 的父类：持有页面（view）和它的 Context，收集请求的订阅，通过页面显示和关闭加载框。
 * view 和 mView、contextRef、contextReference 和 mContextRef 是同一个对象的不同名字。
 */
public class BasePresenter {
    protected BaseView view;
    protected BaseView mView;
    /**
     * Weak, so a presenter kept alive by a running request does not hold the activity; get() may
     * then return null, and the loading calls do nothing.
     */
    protected WeakReference<Context> contextRef;
    protected WeakReference<Context> contextReference;
    protected WeakReference<Context> mContextRef;
    /**
     * clear() in detachView unsubscribes everything but leaves the container usable, so
     * subscriptions added afterwards still take effect.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public BasePresenter(Context context, BaseView view) {
        this.view = view;
        this.mView = view;
        this.contextRef = new WeakReference<>(context);
        this.contextReference = contextRef;
        this.mContextRef = contextRef;
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    protected CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    public void showLoading() {
        showLoading("");
    }

    /**
     * 加载框由页面显示：同一页面只有一个加载框
     */
    public void showLoading(String msg) {
        Context context = contextRef.get();
        // A Context that is not a BaseActivity, such as an application context, makes this a
        // no-op.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoading(msg);
        }
    }

    public void hideLoading() {
        Context context = contextRef.get();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissLoading();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    protected void onRequestStart() {
        showLoading();
    }

    protected void onRequestEnd() {
        hideLoading();
    }

    /**
     * 页面销毁时调用：取消所有请求，关闭加载框，不再回调页面
     */
    public void detachView() {
        subscriptions.clear();
        hideLoading();
        // After this, view and mView are null, so callbacks that arrive late must check them
        // before use.
        view = null;
        mView = null;
    }

    public void onDestroy() {
        detachView();
    }

    public void release() {
        detachView();
    }

    public void destroy() {
        detachView();
    }
}
