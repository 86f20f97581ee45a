/*
 * Page view contract for showing and hiding a loading indicator and for showing the content.
 */
package com.quadatro.lease.module.comm.presenter;

import com.quadatro.lease.base.BaseView;

public interface PageView extends BaseView{
    /**
     * 显示加载框
     */
    void showLoading();

    /**
     * 隐藏加载框
     */
    void hideLoading();

    void showContent();
}
