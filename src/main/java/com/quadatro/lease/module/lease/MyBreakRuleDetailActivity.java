/*
 * Shows the line items of one traffic violation, identified by the "id" extra, and lets the user
 * pay for it. MyBreakRuleDetailPresenter delivers the detail to showDetail, which keeps the latest
 * response for the pay button and shows that button only when need_pay is 1. Paying opens
 * CashierActivity. A LeaseWeiZhangPaySuccess event on EventBus reloads the detail, so the button
 * and list follow the payment.
 */
package com.quadatro.lease.module.lease;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.entity.LeaseBreakRuleDetailEntity;
import com.quadatro.lease.module.comm.CashierActivity;
import com.quadatro.lease.module.lease.adapter.LeaseBreakRuleDetailAdapter;
import com.quadatro.lease.module.lease.presenter.MyBreakRuleDetailPresenter;
import com.quadatro.lease.module.lease.presenter.MyBreakRuleDetailView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 车辆违章详情
 */

public class MyBreakRuleDetailActivity extends BaseActivity implements MyBreakRuleDetailView {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.btn_pay)
    Button btnPay;

    /**
     * Overwritten by the "id" extra in initData, which can set it to null when that extra is
     * absent.
     */
    private String breakRuleId = "";//违章id

    private LeaseBreakRuleDetailEntity detailEntity;
    private LeaseBreakRuleDetailAdapter adapter;
    private MyBreakRuleDetailPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_traffic_violations_detail_layout;
    }

    @Override
    protected void initView() {
        adapter = new LeaseBreakRuleDetailAdapter();
        adapter.bindToRecyclerView(rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        presenter = new MyBreakRuleDetailPresenter(this, this);
        presenter.getBreakRuleDetail(breakRuleId, "detail");
    }

    @Override
    protected void initData() {
        initToolbar();
        setTitleText("车辆违章");

        EventBus.getDefault().register(this);

        breakRuleId = getIntent().getStringExtra("id");
    }

    @OnClick(R.id.btn_pay)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_pay) {
            // Clicks are ignored until a detail with data has loaded. The cashier extras come from
            // the latest response.
            if (detailEntity == null || detailEntity.getData() == null) return;
            // The cashier receives the order number, title and total from the stored detail, plus
            // the violation id, with isFrom fixed at 601.
            startActivity(new Intent(this, CashierActivity.class)
                    .putExtra("isFrom", 601)
                    .putExtra("order_sn", detailEntity.getData().getOrder_sn())
                    .putExtra("order_title", detailEntity.getData().getOrder_title())
                    .putExtra("money", detailEntity.getData().getTotal_money())
                    .putExtra("id", breakRuleId));
        }
    }

    @Override
    public void showDetail(LeaseBreakRuleDetailEntity entity) {
        // Stored even when its data is null, in which case the pay click returns early. A null
        // data also leaves the list and button as they were.
        this.detailEntity = entity;

        if (entity.getData() != null) {
            adapter.setNewData(entity.getData().getList());

            // A need_pay of 1 shows the button; any other value hides it.
            btnPay.setVisibility(entity.getData().getNeed_pay() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.LeaseWeiZhangPaySuccess event) {
        // Reloads with the same id so that need_pay and the list reflect the payment.
        presenter.getBreakRuleDetail(breakRuleId, "detail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // presenter is checked because it is only created in initView.
        if (presenter != null)
            presenter.detachView();
    }
}
