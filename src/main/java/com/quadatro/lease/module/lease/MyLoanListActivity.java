/*
 * Lists the user's settled loans in a RecyclerView and opens the repayment history, schedule,
 * payment or contract screen for a tapped item. The list is fetched once from initView through the
 * presenter, which calls back showLoanList. Pull-to-refresh and load-more are turned off, so
 * nothing is fetched again while the screen stays open. Each tap reads its ids from the item at
 * the tapped position rather than from activity fields.
 */
package com.quadatro.lease.module.lease;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.LeaseMyLoanListEntity;
import com.quadatro.lease.module.lease.adapter.MyLoanListAdapter;
import com.quadatro.lease.module.lease.presenter.MyLoanListPresenter;
import com.quadatro.lease.module.lease.presenter.MyLoanListView;
import com.quadatro.lease.utils.ActionSheetDialogUtil;
import com.quadatro.lease.utils.GridSpacingItemDecoration;
import com.jude.utils.JUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 已结清贷款列表
 */
public class MyLoanListActivity extends BaseActivity implements MyLoanListView {

    @BindView(R.id.srl)
    SmartRefreshLayout appRefreshRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView appRefreshRecyclerView;
    private MyLoanListAdapter adapter;
    private MyLoanListPresenter myLoanListPresenter; // p 层

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_my_loan_list_layout;
    }

    @Override
    protected void initData() {
        initTitleBar();
        setTitleText("已结清贷款");
    }

    @Override
    protected void initView() {
        // With both gestures disabled, the refresh layout only holds the list.
        appRefreshRefreshLayout.setEnableRefresh(false);
        appRefreshRefreshLayout.setEnableLoadMore(false);
        //初始化adapter
        adapter = new MyLoanListAdapter();
        adapter.bindToRecyclerView(appRefreshRecyclerView);
        adapter.setEmptyView(createEmptyView("暂无已结清记录~")); // 设置空布局
        appRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        appRefreshRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, JUtils.dip2px(20.0F), false));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position)); // 点击事件

        myLoanListPresenter = new MyLoanListPresenter(this, this);
        // The only fetch for this screen: "list" with an empty id.
        myLoanListPresenter.getLoanList("list", "");
    }

    /**
     * item里子view点击事件
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, so dto is the item shown in the tapped row.
        LeaseMyLoanListEntity.DataBean dto = (LeaseMyLoanListEntity.DataBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_payment_history: // 还款记录
                startActivity(new Intent(this, MyLoanPaymentHistoryActivity.class).putExtra("id", String.valueOf(dto.getId())));
                break;
            case R.id.tv_repayment_schedule: // 还款计划
                startActivity(new Intent(this, RepaymentScheduleActivity.class).putExtra("id", String.valueOf(dto.getId())));
                break;
            case R.id.tv_loan_now_repayment: // 立即还款
                startActivity(new Intent(this, BankPayActivity.class).putExtra("order_sn", dto.getOrder_sn()));
                break;
            case R.id.tv_loan_ht: // 贷款合同
                // Paired arrays as in MyLoanActivity: the chosen title's index selects the file
                // index, so both must keep the same length and order.
                String[] loanHtItems = new String[]{"租赁协议", "征信授权协议", "嘉兴银行代扣协议", "嘉兴银行贷款合同"};
                String[] loanHtFileIndex = new String[]{"ymzz_sign_jbox", "1", "2", "3"};
                ActionSheetDialogUtil.getInstance().show(this, loanHtItems, (which) -> toSignDocument(loanHtFileIndex, dto, which));
                break;
            default:
                break;
        }
    }

    /**
     * 点击贷款合同跳转到对应协议界面
     */
    private void toSignDocument(String[] fileIndex, LeaseMyLoanListEntity.DataBean dto, int which) {
        // Ids come from the item captured when the sheet opened; plan_id and date_id are put with
        // the getters' own types, while order_id is converted to a string.
        startActivity(new Intent(this, LeaseArgumentActivity.class)
                .putExtra("sign", fileIndex[which])
                .putExtra("order_sn", dto.getOrder_sn())
                .putExtra("order_id", String.valueOf(dto.getOrder_id()))
                .putExtra("fileIndex", fileIndex[which])
                .putExtra("plan_id", dto.getId())
                .putExtra("date_id", dto.getDate_id())
        );
    }

    @Override
    public void showLoanList(LeaseMyLoanListEntity dto) {
        // A response without data leaves the current list in place; otherwise setNewData replaces
        // it.
        if (dto.getData() != null) {
            adapter.setNewData(dto.getData());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this view when the activity is destroyed.
        myLoanListPresenter.detachView();
    }

}
