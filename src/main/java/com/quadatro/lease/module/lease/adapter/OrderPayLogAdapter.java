/*
 * Binds a payment record: remark, amount without the "￥" sign, pay time and payment method. When
 * the record's ext carries a receipt id, it also shows a loan block with that id and status, and
 * tapping the block opens MyLoanActivity for that receipt.
 */
package com.quadatro.lease.module.lease.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeaseMyOrderInfoEntity;
import com.quadatro.lease.module.lease.MyLoanActivity;
import com.quadatro.lease.utils.StringUtil;

public class OrderPayLogAdapter extends BaseQuickAdapter<LeaseMyOrderInfoEntity.DataBean.ZdBean, BaseViewHolder> {
    public OrderPayLogAdapter() {
        super(R.layout.layout_lease_order_pay_log_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaseMyOrderInfoEntity.DataBean.ZdBean item) {
        bindPayLog(helper, item);
    }

    protected void bindPayLog(BaseViewHolder helper, LeaseMyOrderInfoEntity.DataBean.ZdBean item) {
        // ext may be null. The loan fields below are filled only when it and its receipt id are
        // present.
        LeaseMyOrderInfoEntity.DataBean.ZdBean.ExtBean extBean = item.getExt();
        helper.setText(R.id.base_msg_newest_title, StringUtil.nullToEmpty(item.getRemark()));
        // Only the full-width "￥" character is removed. For example, "￥100.00" becomes "100.00".
        helper.setText(R.id.base_msg_newest_money, StringUtil.nullToEmpty(item.getPay_money()).replace("￥", ""));
        helper.setText(R.id.base_msg_newest_time, StringUtil.nullToEmpty(item.getPay_time()));
        helper.setText(R.id.base_msg_newest_pay_type, StringUtil.nullToEmpty(item.getPayment_name()));
        // The loan block is visible only when ext is present with a receipt id.
        helper.setGone(R.id.ll_ext_info, extBean != null && extBean.getReceipt_id() != null);
        if (extBean != null) {
            if (extBean.getReceipt_id() != null) {
                helper.setText(R.id.tv_loan_no, StringUtil.nullToEmpty(extBean.getReceipt_id()));
                helper.setText(R.id.tv_loan_status, StringUtil.nullToEmpty(extBean.getStatus()));
                // The listener is set only when the block is shown. It captures this item's ext so
                // the tap opens the right loan.
                helper.getView(R.id.ll_ext_info).setOnClickListener(view -> openLoan(extBean, view));
            }
        }
    }

    private void openLoan(LeaseMyOrderInfoEntity.DataBean.ZdBean.ExtBean extBean, View view) {
        // The visibility check above only tests for null, so a shown block can hold an empty
        // receipt id. This guard stops navigation in that case.
        if (StringUtil.isEmpty(extBean.getReceipt_id()))
            return;
        // The loan screen receives the receipt id under the extra key "receipt_id".
        mContext.startActivity(new Intent(mContext, MyLoanActivity.class).putExtra("receipt_id", extBean.getReceipt_id()));
    }
}
