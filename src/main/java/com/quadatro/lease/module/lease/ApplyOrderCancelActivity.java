/*
 * Screen for requesting cancellation of the lease order named by the order_sn extra. On start it
 * asks the presenter for cancel info. The presenter answers through showCancelInfo, which fills
 * the deposit and rent amounts and replaces the cause texts and ids that the picker lists. Picking
 * a cause sets selectedCauseId, and submit sends the order, that id and the trimmed remark through
 * the presenter. On success the screen posts LeaseOrderRefresh on EventBus and closes.
 */
package com.quadatro.lease.module.lease;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.entity.LeaseApplyCancelEntity;
import com.quadatro.lease.module.lease.presenter.ApplyOrderCancelPresenter;
import com.quadatro.lease.module.lease.presenter.ApplyOrderCancelView;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.ToastUtils;
import com.quadatro.lease.widget.EditTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplyOrderCancelActivity extends BaseActivity implements ApplyOrderCancelView {
    @BindView(R.id.tv_cause)
    TextView tvCause;
    @BindView(R.id.et_remark)
    EditTextView etRemark;
    @BindView(R.id.tv_deposit_money)
    TextView tvDepositMoney;
    @BindView(R.id.tv_rent_money)
    TextView tvRentMoney;
    private OptionsPickerView causePicker;
    /**
     * causeTexts and causeIds are parallel lists: index i in one matches index i in the other,
     * because showCancelInfo fills both in the same loop.
     */
    private List<String> causeTexts = new ArrayList<>();
    private List<String> causeIds = new ArrayList<>();
    /**
     * Stays empty until a cause is picked; submit sends it as is, so a form submitted without a
     * pick carries an empty id.
     */
    private String selectedCauseId = "";
    private ApplyOrderCancelPresenter presenter;

    private String orderSn = "";

    @Override
    protected void initParams() {
        initToolbar();
        setToolbarTitle("申请退单");
        // getStringExtra returns null when the extra is absent, and that null replaces the ""
        // default.
        if (getIntent() != null) {
            orderSn = getIntent().getStringExtra("order_sn");
        }
    }

    @Override
    protected void initView() {
        // Until cancel info arrives, the picker lists these two entries with no ids behind them,
        // so onCausePicked ignores a pick at index 0 or 1.
        causeTexts.add("测试原因q1");
        causeTexts.add("测试原因q2");
        // The presenter is created here, and onDestroy calls presenter.onDestroy, so initView must
        // have run before the activity is destroyed.
        presenter = new ApplyOrderCancelPresenter(this, this);
        presenter.loadCancelInfo(orderSn);
    }

    @OnClick({R.id.ll_choose_cause, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_cause:
                showCausePicker();
                break;
            case R.id.btn_submit:
                // The remark is trimmed, so input that is only whitespace is sent as an empty
                // string.
                presenter.cancelOrder(orderSn, "tijiao", selectedCauseId, etRemark.getText().toString().trim());
                break;
        }
    }

    private void showCausePicker() {
        // Returns early while a picker is already on screen, so repeated taps do not stack
        // pickers. Otherwise a fresh picker is built on each tap and picks up the current
        // causeTexts.
        if (causePicker != null && causePicker.isShowing()) return;
        // Only options1 matters, because a single-level list is set on the picker.
        causePicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            onCausePicked(options1, options2, options3, v);
        })
                .setTitleText("取消原因")
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setLineSpacingMultiplier(2.4f)
                .build();

        causePicker.setPicker(causeTexts);

        causePicker.show();
    }

    private void onCausePicked(int options1, int options2, int options3, View v) {
        // the cause ids only exist once the cancel info has been loaded
        if (options1 >= causeIds.size()) {
            return;
        }
        selectedCauseId = causeIds.get(options1);
        tvCause.setText(causeTexts.get(options1));
    }

    @Override
    public void showCancelInfo(LeaseApplyCancelEntity entity) {
        // When data is null, nothing changes and the cause lists keep their earlier entries.
        if (entity.getData() != null) {
            tvDepositMoney.setText(CommUtil.getInstance().formatMoney(entity.getData().getYajin_money()));
            tvRentMoney.setText(CommUtil.getInstance().formatMoney(entity.getData().getZujin_money()));
            // Both lists are cleared and then appended per tip, so they stay the same length. An
            // empty tip list leaves both lists empty, and every later pick is then ignored.
            causeTexts.clear();
            causeIds.clear();
            for (LeaseApplyCancelEntity.DataBean.TuizuTipBean tuizuTipBean : entity.getData().getTuizu_tip()) {
                causeTexts.add(tuizuTipBean.getMsg());
                causeIds.add(String.valueOf(tuizuTipBean.getId()));
            }
        }
    }

    @Override
    public void onCancelSuccess() {
        ToastUtils.showToast("提交成功，请等待商家审核");
        // finish() only schedules the close, so the event posted after it is still delivered to
        // subscribers.
        finish();
        EventBus.getDefault().post(new EventModel.LeaseOrderRefresh());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class has finished its own teardown.
        presenter.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_order_cancel_layout;
    }
}
