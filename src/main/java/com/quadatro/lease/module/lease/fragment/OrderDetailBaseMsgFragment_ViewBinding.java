/*
 * Wires the base-info tab's layout to its fragment. The constructor looks up every view in source
 * by id, casts it to the field's type and stores it in the fragment; for four of them it also
 * installs a click listener that forwards to onViewClicked. Those four views are also kept in this
 * object's own fields, because unbind needs them to take the listeners off again after it has
 * cleared the fragment's fields. The constructor has to run on the UI thread before the fragment
 * reads any bound field, and unbind may run only once per binding.
 */
package com.quadatro.lease.module.lease.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;

/**
 * Binds the views of the base-info tab to OrderDetailBaseMsgFragment, and sends clicks on the pay
 * log row, the two pay buttons and the loan row to its onViewClicked; unbind undoes both.
 */
public class OrderDetailBaseMsgFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; the constructor sets it and unbind clears it, so a null here means
     * this binding has already been undone.
     */
    private OrderDetailBaseMsgFragment target;

    /**
     * The four views that got a click listener, held so unbind can remove those listeners; the
     * fragment's own fields for them are cleared separately.
     */
    private View baseMsgPayLogLayoutView;
    private View btnDelayPayView;
    private View btnOverTimePayView;
    private View llExtInfoView;

    /**
     * Throws at the first id it cannot find in source, with the quoted field name in the message;
     * fields assigned before that point stay set.
     */
    @UiThread
    public OrderDetailBaseMsgFragment_ViewBinding(OrderDetailBaseMsgFragment target, View source) {
        this.target = target;

        // One local is reused for the four clickable views: each is first fetched as a plain View,
        // so the same reference can be cast into the field, kept for unbind and given a listener.
        View view;
        // Plain fields are fetched and cast in one step, so a view whose class does not match the
        // field type fails here rather than later in the fragment.
        target.ivGoodsPhoto = Utils.findRequiredViewAsType(source, R.id.iv_goods_photo, "field 'ivGoodsPhoto'", ImageView.class);
        // The description names both the field and onViewClicked, so a lookup failure here points
        // at both bindings that depend on this id.
        view = Utils.findRequiredView(source, R.id.ll_ext_info, "field 'llExtInfo' and method 'onViewClicked'");
        target.llExtInfo = Utils.castView(view, R.id.ll_ext_info, "field 'llExtInfo'", LinearLayout.class);
        // Kept so unbind can detach the listener; without it the view would keep a listener that
        // still refers to the fragment.
        llExtInfoView = view;
        // The debouncing listener ignores a repeat click that arrives before clicking is
        // re-enabled on the main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same method with the clicked view, so onViewClicked
                // has to tell them apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        target.tvTotalRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_rent_money, "field 'tvTotalRentMoney'", TextView.class);
        target.tvTotalRentUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_rent_unit, "field 'tvTotalRentUnit'", TextView.class);
        target.rlTotalRentMoney = Utils.findRequiredViewAsType(source, R.id.rl_total_rent_money, "field 'rlTotalRentMoney'", RelativeLayout.class);
        target.tvCurrentRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_current_rent_money, "field 'tvCurrentRentMoney'", TextView.class);
        target.tvCurrentRentUnit = Utils.findRequiredViewAsType(source, R.id.tv_current_rent_unit, "field 'tvCurrentRentUnit'", TextView.class);
        target.rlCurrentRentMoney = Utils.findRequiredViewAsType(source, R.id.rl_current_rent_money, "field 'rlCurrentRentMoney'", RelativeLayout.class);
        target.tvZdEndTime = Utils.findRequiredViewAsType(source, R.id.tv_zd_end_time, "field 'tvZdEndTime'", TextView.class);
        target.llZdEndTime = Utils.findRequiredViewAsType(source, R.id.ll_zd_end_time, "field 'llZdEndTime'", LinearLayout.class);
        target.tvDepositMoney = Utils.findRequiredViewAsType(source, R.id.tv_deposit_money, "field 'tvDepositMoney'", TextView.class);
        target.tvDepositUnit = Utils.findRequiredViewAsType(source, R.id.tv_deposit_unit, "field 'tvDepositUnit'", TextView.class);
        target.tvDepositFree = Utils.findRequiredViewAsType(source, R.id.tv_deposit_free, "field 'tvDepositFree'", TextView.class);
        target.rlDeposit = Utils.findRequiredViewAsType(source, R.id.rl_deposit, "field 'rlDeposit'", RelativeLayout.class);
        // Fetched without a cast, so any view class at this id is accepted.
        target.viewDepositLine = Utils.findRequiredView(source, R.id.view_deposit_line, "field 'viewDepositLine'");
        target.ymzcOrderInfoDelayTime = Utils.findRequiredViewAsType(source, R.id.ymzc_order_info_delay_time, "field 'ymzcOrderInfoDelayTime'", TextView.class);
        target.ymzcOrderInfoDelayTip = Utils.findRequiredViewAsType(source, R.id.ymzc_order_info_delay_tip, "field 'ymzcOrderInfoDelayTip'", TextView.class);
        target.ymzcOrderInfoDelayBalance = Utils.findRequiredViewAsType(source, R.id.ymzc_order_info_delay_balance, "field 'ymzcOrderInfoDelayBalance'", TextView.class);
        // The id and the field name differ here: the lookup goes by btn_delay_pay, while the error
        // text quotes the field name.
        view = Utils.findRequiredView(source, R.id.btn_delay_pay, "field 'ymzcOrderInfoDelayPay' and method 'onViewClicked'");
        target.ymzcOrderInfoDelayPay = Utils.castView(view, R.id.btn_delay_pay, "field 'ymzcOrderInfoDelayPay'", Button.class);
        btnDelayPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ymzcOrderInfoDelayLayout = Utils.findRequiredViewAsType(source, R.id.ymzc_order_info_delay_layout, "field 'ymzcOrderInfoDelayLayout'", LinearLayout.class);
        target.ymzcOrderInfoOverTimeTitle = Utils.findRequiredViewAsType(source, R.id.ymzc_order_info_overTime_title, "field 'ymzcOrderInfoOverTimeTitle'", TextView.class);
        target.ymzcOrderInfoOverTimeBalance = Utils.findRequiredViewAsType(source, R.id.ymzc_order_info_overTime_balance, "field 'ymzcOrderInfoOverTimeBalance'", TextView.class);
        // Same pattern as the delay button: fetch, cast into the field, keep for unbind, and
        // attach the forwarding listener.
        view = Utils.findRequiredView(source, R.id.btn_overTime_pay, "field 'ymzcOrderInfoOverTimePay' and method 'onViewClicked'");
        target.ymzcOrderInfoOverTimePay = Utils.castView(view, R.id.btn_overTime_pay, "field 'ymzcOrderInfoOverTimePay'", Button.class);
        btnOverTimePayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ymzcOrderInfoOverTimeLayout = Utils.findRequiredViewAsType(source, R.id.ymzc_order_info_overTime_layout, "field 'ymzcOrderInfoOverTimeLayout'", LinearLayout.class);
        target.baseMsgNewestTitle = Utils.findRequiredViewAsType(source, R.id.base_msg_newest_title, "field 'baseMsgNewestTitle'", TextView.class);
        target.baseMsgNewestMoney = Utils.findRequiredViewAsType(source, R.id.base_msg_newest_money, "field 'baseMsgNewestMoney'", TextView.class);
        target.baseMsgNewestTime = Utils.findRequiredViewAsType(source, R.id.base_msg_newest_time, "field 'baseMsgNewestTime'", TextView.class);
        target.baseMsgNewestPayType = Utils.findRequiredViewAsType(source, R.id.base_msg_newest_pay_type, "field 'baseMsgNewestPayType'", TextView.class);
        // The pay log row itself is only bound to a field; the click goes to the layout fetched
        // next, which has a different id.
        target.baseMsgPayLog = Utils.findRequiredViewAsType(source, R.id.base_msg_pay_log, "field 'baseMsgPayLog'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.base_msg_pay_log_layout, "field 'baseMsgPayLogLayout' and method 'onViewClicked'");
        target.baseMsgPayLogLayout = Utils.castView(view, R.id.base_msg_pay_log_layout, "field 'baseMsgPayLogLayout'", LinearLayout.class);
        baseMsgPayLogLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivShopPhoto = Utils.findRequiredViewAsType(source, R.id.iv_shop_photo, "field 'ivShopPhoto'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.baseMsgProductName = Utils.findRequiredViewAsType(source, R.id.base_msg_product_name, "field 'baseMsgProductName'", TextView.class);
        target.baseMsgProductAttr = Utils.findRequiredViewAsType(source, R.id.base_msg_product_attr, "field 'baseMsgProductAttr'", TextView.class);
        target.baseMsgProductTime = Utils.findRequiredViewAsType(source, R.id.base_msg_product_time, "field 'baseMsgProductTime'", TextView.class);
        target.baseMsgOrderSn = Utils.findRequiredViewAsType(source, R.id.base_msg_order_sn, "field 'baseMsgOrderSn'", TextView.class);
        target.baseMsgCreateTime = Utils.findRequiredViewAsType(source, R.id.base_msg_create_time, "field 'baseMsgCreateTime'", TextView.class);
        target.tvLoanNo = Utils.findRequiredViewAsType(source, R.id.tv_loan_no, "field 'tvLoanNo'", TextView.class);
        target.tvLoanStatus = Utils.findRequiredViewAsType(source, R.id.tv_loan_status, "field 'tvLoanStatus'", TextView.class);
        target.llMargin = Utils.findRequiredViewAsType(source, R.id.ll_margin, "field 'llMargin'", LinearLayout.class);
        target.tvExpirationTime = Utils.findRequiredViewAsType(source, R.id.tv_expiration_time, "field 'tvExpirationTime'", TextView.class);
        target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    }

    /**
     * Undoes the constructor: the fragment fields go to null and the four listeners are removed,
     * so the fragment and its views no longer hold each other through this binding.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first, so the field can be cleared up front while the fragment is
        // still at hand for the work below.
        OrderDetailBaseMsgFragment target = this.target;
        // A second call finds target already null and throws, which also keeps the listener fields
        // below from being used after they were set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's bound fields are all null, so fragment code that runs after
        // unbind must check them before use.
        target.ivGoodsPhoto = null;
        target.llExtInfo = null;
        target.tvTotalRentMoney = null;
        target.tvTotalRentUnit = null;
        target.rlTotalRentMoney = null;
        target.tvCurrentRentMoney = null;
        target.tvCurrentRentUnit = null;
        target.rlCurrentRentMoney = null;
        target.tvZdEndTime = null;
        target.llZdEndTime = null;
        target.tvDepositMoney = null;
        target.tvDepositUnit = null;
        target.tvDepositFree = null;
        target.rlDeposit = null;
        target.viewDepositLine = null;
        target.ymzcOrderInfoDelayTime = null;
        target.ymzcOrderInfoDelayTip = null;
        target.ymzcOrderInfoDelayBalance = null;
        target.ymzcOrderInfoDelayPay = null;
        target.ymzcOrderInfoDelayLayout = null;
        target.ymzcOrderInfoOverTimeTitle = null;
        target.ymzcOrderInfoOverTimeBalance = null;
        target.ymzcOrderInfoOverTimePay = null;
        target.ymzcOrderInfoOverTimeLayout = null;
        target.baseMsgNewestTitle = null;
        target.baseMsgNewestMoney = null;
        target.baseMsgNewestTime = null;
        target.baseMsgNewestPayType = null;
        target.baseMsgPayLog = null;
        target.baseMsgPayLogLayout = null;
        target.ivShopPhoto = null;
        target.tvShopName = null;
        target.baseMsgProductName = null;
        target.baseMsgProductAttr = null;
        target.baseMsgProductTime = null;
        target.baseMsgOrderSn = null;
        target.baseMsgCreateTime = null;
        target.tvLoanNo = null;
        target.tvLoanStatus = null;
        target.llMargin = null;
        target.tvExpirationTime = null;
        target.llEndTime = null;

        // Removing each listener drops the view's hold on the anonymous listener, which captured
        // target; the order differs from binding order because each view is handled on its own.
        baseMsgPayLogLayoutView.setOnClickListener(null);
        baseMsgPayLogLayoutView = null;
        btnDelayPayView.setOnClickListener(null);
        btnDelayPayView = null;
        btnOverTimePayView.setOnClickListener(null);
        btnOverTimePayView = null;
        llExtInfoView.setOnClickListener(null);
        llExtInfoView = null;
    }
}
