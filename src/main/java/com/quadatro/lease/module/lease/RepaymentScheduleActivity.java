/*
 * Shows a lease repayment schedule as a list whose rows expand and collapse. initData reads the
 * schedule id from the launching intent, initView builds the adapter and presenter and asks for
 * the schedule, and the presenter later calls showSchedule to fill the list. Tapping a row's
 * ll_item toggles its ll_ext_info panel by animating the panel's height over 300 ms, and the row's
 * tag records whether it is open.
 */
package com.quadatro.lease.module.lease;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.RepayMentScheduleEntity;
import com.quadatro.lease.module.lease.adapter.RepaymentScheduleAdapter;
import com.quadatro.lease.module.lease.presenter.RepaymentSchedulePresenter;
import com.quadatro.lease.module.lease.presenter.RepaymentScheduleView;
import com.quadatro.lease.utils.LogUtil;

//还款计划
public class RepaymentScheduleActivity extends BaseActivity implements RepaymentScheduleView {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    private RepaymentScheduleAdapter adapter;
    private RepaymentSchedulePresenter presenter;
    /**
     * Stays empty when there is no intent; if the intent lacks an "id" extra, getStringExtra
     * leaves it null.
     */
    private String scheduleId = "";

    @Override
    protected void initData() {
        initToolbar();
        setToolbarTitle("还款计划");
        if (getIntent() != null) {
            scheduleId = getIntent().getStringExtra("id");
        }
    }

    @Override
    protected void initView() {
        adapter = new RepaymentScheduleAdapter();
        adapter.bindToRecyclerView(rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Change and move animations use the same 300 ms as the row expand and collapse animation.
        rvList.getItemAnimator().setChangeDuration(300);
        rvList.getItemAnimator().setMoveDuration(300);
        adapter.setEmptyView(createEmptyView("暂无计划~"));
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        presenter = new RepaymentSchedulePresenter(this, this);
        // Uses the scheduleId set in initData, so initData must have run before this.
        presenter.getRepaymentSchedule(scheduleId);
    }

    /**
     * The tag "1" marks an expanded row; any other tag, including the initial null, counts as
     * collapsed, so the first tap expands. Collapsing rotates the arrow back to 0° and shrinks
     * ll_ext_info from its measured height to 0; expanding rotates it to 90°, makes the panel
     * visible and grows it from 0.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_item) {
            if ("1".equals(view.getTag())) {
                view.setTag("0");
                adapter.getViewByPosition(position, R.id.iv_left).animate().rotation(0f).setDuration(300).start();
                View viewByPosition = adapter.getViewByPosition(position, R.id.ll_ext_info);
                // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the panel's
                // natural content height; for example, 240 px animates 240 → 0.
                viewByPosition.measure(0, 0);
                ValueAnimator animator = ValueAnimator.ofInt(viewByPosition.getMeasuredHeight(), 0);
                animator.setDuration(300);
                animator.addUpdateListener(animation -> animateHeight(viewByPosition, animation));
                animator.start();
            } else {
                view.setTag("1");
                adapter.getViewByPosition(position, R.id.iv_left).animate().rotation(90f).setDuration(300).start();
                View viewByPosition = adapter.getViewByPosition(position, R.id.ll_ext_info);
                // The panel must be visible before it is measured and animated, since a GONE view
                // takes no part in layout.
                viewByPosition.setVisibility(View.VISIBLE);
                viewByPosition.measure(0, 0);
                ValueAnimator animator = ValueAnimator.ofInt(0, viewByPosition.getMeasuredHeight());
                animator.setDuration(300);
                animator.addUpdateListener(animation -> animateHeightAndScroll(viewByPosition, position, adapter, animation));
                animator.start();
            }
        }
    }

    /**
     * Sets the height on each frame; once it reaches 0 the panel turns GONE, so the collapsed row
     * takes no space.
     */
    private static void animateHeight(View v, ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = (int) animation.getAnimatedValue();
        v.setLayoutParams(layoutParams);
        if ((int) animation.getAnimatedValue() == 0) {
            v.setVisibility(View.GONE);
        }
    }

    private void animateHeightAndScroll(View v, int position, BaseQuickAdapter adapter, ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = (int) animation.getAnimatedValue();
        v.setLayoutParams(layoutParams);
        // Only for the last row, each frame moves the outer scroll view down by the current
        // animated height, added to its current offset.
        if (position == adapter.getItemCount() - 1) {
            LogUtil.debug("移动", rvList.getScrollY() + "," + animation.getAnimatedValue());
            scrollView.scrollTo(0, scrollView.getScrollY() + (int) animation.getAnimatedValue());
        }
    }

    @Override
    public void showSchedule(RepayMentScheduleEntity entity) {
        // Null data leaves the current list, or the empty view, unchanged.
        if (entity.getData() != null) {
            adapter.setNewData(entity.getData());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null if initView never ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lease_repayment_schedule_layout;
    }
}
