/*
 * Presenters reach pages only through interfaces extending this one, so they can call the three
 * list callbacks on any page.
 */
package com.quadatro.lease.base;

/**
 * 所有页面视图接口的父接口。列表页的刷新回调默认什么也不做，需要的页面自己实现
 */
public interface BaseView {

    default void finishRefresh() {
    }

    default void finishLoadMore() {
    }

    default void showNoMoreData() {
    }
}
