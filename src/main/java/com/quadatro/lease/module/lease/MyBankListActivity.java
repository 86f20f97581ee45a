/*
 * Lists the user's bank cards in a pull-to-refresh RecyclerView and lets the user add a card, make
 * one the default, or delete one. MyBankListPresenter loads pages with the current uid and default
 * shop id and reports back through showBankList and the PageView completion callbacks. pageNum
 * records which page was last requested. Taps on a row's default or delete controls open a confirm
 * dialog whose confirm button calls the presenter with that row's bank_id. EventBus registration
 * lasts from initData to onDestroy, so an added bank reloads the first page.
 */
package com.quadatro.lease.module.lease;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.entity.LeaseMyBankListEntity;
import com.quadatro.lease.module.comm.presenter.PageView;
import com.quadatro.lease.module.lease.adapter.MyBankListAdapter;
import com.quadatro.lease.module.lease.presenter.MyBankListPresenter;
import com.quadatro.lease.module.lease.presenter.MyBankListView;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.ConfirmDialogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的银行卡
 */

public class MyBankListActivity extends BaseActivity implements PageView, MyBankListView {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.cv_add)
    CardView cvAdd;

    /**
     * The page requested last: 1 means the result replaces the list, and higher values append to
     * it.
     */
    private int pageNum = 1;
    private MyBankListAdapter adapter;
    private MyBankListPresenter presenter;

    @Override
    protected void initData() {
        initToolbar();
        setTitleText("我的银行卡");

        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        // Load-more is disabled, so normally only onRefresh fires; onLoadMore would request the
        // page after the current one.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum = pageNum + 1;
                presenter.getBankList(CommUtil.getInstance().getUid(), CommUtil.getInstance().getDefaultShopId(), pageNum, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 and passes false, while the first load and
                // refreshBankList pass true.
                pageNum = 1;
                presenter.getBankList(CommUtil.getInstance().getUid(), CommUtil.getInstance().getDefaultShopId(), pageNum, false);
            }
        });

        adapter = new MyBankListAdapter();
        adapter.bindToRecyclerView(rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows this layout while the list it holds is empty.
        adapter.setEmptyView(inflateView(this, R.layout.layout_empty_lease_mybank));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));

        presenter = new MyBankListPresenter(this, this);
        presenter.getBankList(CommUtil.getInstance().getUid(), CommUtil.getInstance().getDefaultShopId(), pageNum, true);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SwipeRevealLayout swipeRevealLayout;
        LeaseMyBankListEntity.DataBean.BanklistBean entity;

        // cb_def and ll_def both open the default-card dialog for the tapped row. tv_del closes an
        // open swipe row before asking to delete, and fl_left only closes the row.
        switch (view.getId()) {
            case R.id.cb_def:
            case R.id.ll_def:
                entity = (LeaseMyBankListEntity.DataBean.BanklistBean) adapter.getData().get(position);
                showDefaultDialog(entity.getBank_id());
                break;

            case R.id.tv_del:
                swipeRevealLayout = (SwipeRevealLayout) adapter
                        .getViewByPosition(position, R.id.srl);

                if (!swipeRevealLayout.isClosed())
                    swipeRevealLayout.close(true);

                entity = (LeaseMyBankListEntity.DataBean.BanklistBean) adapter.getData().get(position);
                showDeleteDialog(entity.getBank_id());

                break;

            case R.id.fl_left:
                swipeRevealLayout = (SwipeRevealLayout) adapter
                        .getViewByPosition(position, R.id.srl);

                if (!swipeRevealLayout.isClosed())
                    swipeRevealLayout.close(true);
                break;
        }
    }

    @OnClick(R.id.ll_add_bank)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_add_bank) {
            startActivity(new Intent(this, AddBankActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.RentCarAddBank event) {
        refreshBankList();
    }

    @Override
    public void showBankList(int pageNum, LeaseMyBankListEntity entity) {
        if (entity.getData() != null) {
            // A bank_stat of 1 shows the add-card panel; any other value hides it.
            cvAdd.setVisibility(entity.getData().getBank_stat() == 1 ? View.VISIBLE : View.GONE);
            // Page 1 replaces the adapter data and later pages append, so a result for page 2 adds
            // its cards after those of page 1. A response with null data changes nothing.
            if (pageNum == 1) {
                adapter.setNewData(entity.getData().getBanklist());
            } else {
                adapter.addData(entity.getData().getBanklist());
            }
        }
    }

    public void refreshBankList() {
        this.pageNum = 1;
        presenter.getBankList(CommUtil.getInstance().getUid(), CommUtil.getInstance().getDefaultShopId(), pageNum, true);
    }

    @Override
    public void onRefreshComplete() {
        // srl is checked because the view binding's unbind sets it to null.
        if (srl != null) {
            srl.finishRefresh();
        }
    }

    @Override
    public void onLoadMoreComplete() {
        if (srl != null) {
            srl.finishLoadMore();
        }
    }

    @Override
    public void onNoMoreData() {
        if (srl != null) {
            srl.finishLoadMoreWithNoMoreData();
        }
    }

    private void showDeleteDialog(int bankId) {
        // Confirm deletes the captured bankId through the presenter, and cancel does nothing.
        ConfirmDialogUtil.show(this, "提示", "是否确认将该卡删除?", "取消", "确定",
                new ConfirmDialogUtil.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        presenter.deleteBank(CommUtil.getInstance().getUid(),
                                CommUtil.getInstance().getDefaultShopId(), bankId);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, "showDelDialog");
    }

    private void showDefaultDialog(int bankId) {
        // Same dialog shape as the delete prompt, but confirm makes bankId the default debit
        // account.
        ConfirmDialogUtil.show(this, "提示", "是否确认将该卡设置为默认扣款账号?", "取消", "确定",
                new ConfirmDialogUtil.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        presenter.setDefaultBank(CommUtil.getInstance().getUid(),
                                CommUtil.getInstance().getDefaultShopId(), bankId);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, "showDelDialog");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the presenter and removes the EventBus registration made in initData.
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_my_bank_list_layout;
    }

}
