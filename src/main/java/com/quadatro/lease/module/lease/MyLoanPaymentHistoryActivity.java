/*
 * Shows the repayment history of one order, whose id arrives in the "id" intent extra. The
 * presenter is asked to load it with the "hk_history" key and reports back through
 * showPaymentHistory, which fills the total amount text and the list adapter. Tapping a row's
 * ll_item toggles an extra-info panel: the tapped view's tag holds the expanded state, the arrow
 * icon rotates, and a ValueAnimator changes the panel height frame by frame. When the last row
 * expands, the outer NestedScrollView scrolls along with it so the panel comes into view.
 */
package com.quadatro.lease.module.lease;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.LeasePaymentHistoryEntity;
import com.quadatro.lease.module.lease.adapter.PaymentHistoryAdapter;
import com.quadatro.lease.module.lease.presenter.PaymentHistoryPresenter;
import com.quadatro.lease.module.lease.presenter.PaymentHistoryView;
import com.quadatro.lease.utils.LogUtil;
import com.quadatro.lease.utils.StringUtil;

/**
 * 还款历史
 */
public class MyLoanPaymentHistoryActivity extends BaseActivity implements PaymentHistoryView {


    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;


    private PaymentHistoryAdapter adapter;
    private PaymentHistoryPresenter presenter;


    /**
     * Stays "" unless the intent carries an "id" extra; a missing extra makes getStringExtra
     * return null. The value is passed to the presenter in initView.
     */
    private String orderId = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_payment_history_layout;
    }

    @Override
    protected void initParams() {
        initTitleBar();
        setTitleText("还款历史");

        orderId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initView() {
        adapter = new PaymentHistoryAdapter();
        adapter.bindToRecyclerView(rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        // These 300 ms item-animator durations match the 300 ms arrow rotation and height
        // animations, so row changes and panel resizing finish together.
        rvList.getItemAnimator().setChangeDuration(300);
        rvList.getItemAnimator().setMoveDuration(300);

        // Shown by the adapter while its data list is empty, including before the first response
        // arrives.
        adapter.setEmptyView(createEmptyView("暂无还款历史~"));
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        // The presenter gets the activity as both context and view callback; it is released in
        // onDestroy.
        presenter = new PaymentHistoryPresenter(this, this);
        presenter.loadPaymentHistory("hk_history", orderId);
    }

    /**
     * The tag on the tapped view records the state: "1" means expanded, and any other value,
     * including the initial null tag, counts as collapsed, so the first tap on a row expands it.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_item) {
            if ("1".equals(view.getTag())) {
                view.setTag("0");
                adapter.getViewByPosition(position, R.id.iv_left).animate()
                        .rotation(0)
                        .setDuration(300)
                        .start();

                View ll_ext_info = adapter.getViewByPosition(position, R.id.ll_ext_info);
                // measure(0, 0) passes UNSPECIFIED specs with size 0, so the measured height is
                // the panel's natural content height; if that is 120 px, the animator runs 120 to
                // 0.
                ll_ext_info.measure(0, 0);
                int originHeight = ll_ext_info.getMeasuredHeight();
                ValueAnimator va = ValueAnimator.ofInt(originHeight, 0);
                va.setDuration(300);
                va.addUpdateListener(animation -> applyCollapseFrame(ll_ext_info, adapter, position, animation));
                va.start();
            } else {
                view.setTag("1");
                adapter.getViewByPosition(position, R.id.iv_left).animate()
                        .rotation(90)
                        .setDuration(300)
                        .start();

                View ll_ext_info = adapter.getViewByPosition(position, R.id.ll_ext_info);
                // The panel is made visible before measuring and animating, because
                // applyCollapseFrame leaves it GONE at the end of a collapse.
                ll_ext_info.setVisibility(View.VISIBLE);
                ll_ext_info.measure(0, 0);
                int originHeight = ll_ext_info.getMeasuredHeight();
                // Animates from 0 up to the measured content height, e.g. 0 to 120 px over 300 ms.
                ValueAnimator va = ValueAnimator.ofInt(0, originHeight);
                va.setDuration(300);
                va.addUpdateListener(animation -> applyExpandFrame(ll_ext_info, position, adapter, animation));
                va.start();
            }
        }
    }

    /**
     * Each frame writes the animated value into the panel's layout height. Once the value reaches
     * 0 at the end of the collapse, the panel, looked up again by adapter position, is set to GONE
     * so it takes no space even though its height is already 0.
     */
    private static void applyCollapseFrame(View ll_ext_info, BaseQuickAdapter adapter, int position, ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = ll_ext_info.getLayoutParams();
        layoutParams.height = (Integer) animation.getAnimatedValue();
        ll_ext_info.setLayoutParams(layoutParams);

        if ((Integer) animation.getAnimatedValue() == 0) {
            adapter.getViewByPosition(position, R.id.ll_ext_info).setVisibility(View.GONE);
        }
    }

    /**
     * Writes the animated height into the panel on every frame, like the collapse path. It is not
     * static because it also touches rvList and scrollView.
     */
    private void applyExpandFrame(View ll_ext_info, int position, BaseQuickAdapter adapter, ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = ll_ext_info.getLayoutParams();
        layoutParams.height = (Integer) animation.getAnimatedValue();
        ll_ext_info.setLayoutParams(layoutParams);

        // Only the last row scrolls the outer NestedScrollView: each frame moves it down by the
        // current animated height, so the growing panel at the bottom is brought into view.
        if (position == adapter.getItemCount() - 1) {
            LogUtil.log("移动", rvList.getScrollY() + "," + animation.getAnimatedValue());
            scrollView.scrollTo(0, scrollView.getScrollY() + (Integer) animation.getAnimatedValue());
        }
    }


    @Override
    public void showPaymentHistory(LeasePaymentHistoryEntity response) {
        // A response without data is ignored, which leaves the amount and list as they were.
        if (response.getData() != null) {
            tvMoney.setText(StringUtil.nullToEmpty(response.getData().getMoney()));

            // setNewData replaces the whole list. An empty list brings back the empty view set in
            // initView.
            adapter.setNewData(response.getData().getList());

            LogUtil.log("数据", adapter.getData().size() + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }
}
