/*
 * Binds each repayment row: instalment number, amount, date, principal, interest, penalty interest
 * and method, with amounts prefixed by "¥". Taps on the row go to the hosting screen as child
 * clicks, and a bottom divider separates every row except the last.
 */
package com.quadatro.lease.module.lease.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeasePaymentHistoryEntity;
import com.quadatro.lease.utils.StringUtil;

public class PaymentHistoryAdapter extends BaseQuickAdapter<LeasePaymentHistoryEntity.DataBean.ListBean, BaseViewHolder> {
    public PaymentHistoryAdapter() {
        super(R.layout.layout_lease_payment_history_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, LeasePaymentHistoryEntity.DataBean.ListBean item) {
        bindPayment(helper, item);
    }

    protected void bindPayment(BaseViewHolder helper, LeasePaymentHistoryEntity.DataBean.ListBean item) {
        // The whole row is reported through the adapter's item-child click listener.
        helper.addOnClickListener(R.id.ll_item);
        helper.setText(R.id.tv_no, StringUtil.nullToEmpty(item.getQishu()));
        helper.setText(R.id.tv_money, "¥" + StringUtil.nullToEmpty(item.getMoney()));
        // The same date fills both tv_time and tv_date.
        helper.setText(R.id.tv_time, StringUtil.nullToEmpty(item.getDate()));
        helper.setText(R.id.tv_date, StringUtil.nullToEmpty(item.getDate()));
        // A null value still shows the currency sign alone, "¥".
        helper.setText(R.id.tv_benjin, "¥" + StringUtil.nullToEmpty(item.getBenjin()));
        helper.setText(R.id.tv_lixi, "¥" + StringUtil.nullToEmpty(item.getLixi()));
        helper.setText(R.id.tv_faxi, "¥" + StringUtil.nullToEmpty(item.getFaxi()));
        helper.setText(R.id.tv_fangshi, StringUtil.nullToEmpty(item.getFangshi()));
        // setGone with true shows the divider. With five rows, rows 0 to 3 show it and row 4 hides
        // it.
        helper.setGone(R.id.line_bottom, helper.getAdapterPosition() != getItemCount() - 1);
    }

}
