/*
 * Loads one page of violations for a tab and reports it to MyBreakRuleListView, then stops the
 * matching pull indicator and flags the last page. The constructor's view must implement that
 * interface.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;

import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseWeiZhangListEntity;

/**
 * 违章记录列表：tab "0" 未缴款，"1" 已缴款
 */
public class MyBreakRuleListPresenter extends BasePresenter {

    public MyBreakRuleListPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * Page 1 ends a refresh, any later page a load-more; the last page also tells the list there
     * is no more data.
     */
    public void getBreakRuleList(int pageNum, String tab, boolean showLoading) {
        addSubscription(ApiModel.getInstance().getViolationList(pageNum, tab)
                .doOnSubscribe(() -> {
                    // With showLoading false no dialog appears, yet hideLoading still runs when
                    // the request ends.
                    if (showLoading) showLoading();
                })
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<LeaseWeiZhangListEntity>() {
                    @Override
                    public void onNext(LeaseWeiZhangListEntity entity) {
                        MyBreakRuleListView listView = (MyBreakRuleListView) view;
                        listView.showList(entity, pageNum);
                        if (pageNum == 1) {
                            listView.finishRefresh();
                        } else {
                            listView.finishLoadMore();
                        }
                        // Example: page 5 with last_page 5 calls showNoMoreData; with null data
                        // the check is skipped.
                        if (entity.getData() != null && entity.getData().getCurrent_page() >= entity.getData().getLast_page()) {
                            listView.showNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // finishRefresh and finishLoadMore are BaseView methods, so no cast is
                        // needed; both run because an error ends whichever one was in progress.
                        super.onError(e);
                        view.finishRefresh();
                        view.finishLoadMore();
                    }
                }));
    }
}
