/*
 * Binds each loan row to its title, monthly payment, receipt id, amount, latest repayment time and
 * status text. Rows with status 4 show the status in red and reveal a repay-now block. Taps on the
 * contract, schedule, payment-history and repay buttons go to the hosting screen as child clicks.
 */
package com.quadatro.lease.module.lease.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeaseMyLoanListEntity;
import com.quadatro.lease.utils.StringUtil;

public class MyLoanListAdapter extends BaseQuickAdapter<LeaseMyLoanListEntity.DataBean, BaseViewHolder> {

    public MyLoanListAdapter() {
        super(R.layout.layout_lease_my_loan_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaseMyLoanListEntity.DataBean item) {
        bindLoan(helper, item);
    }

    protected void bindLoan(BaseViewHolder helper, LeaseMyLoanListEntity.DataBean item) {
        helper.setText(R.id.tv_loan_name, StringUtil.nullToEmpty(item.getTitle())); //贷款标题
        // A null monthly amount still shows the labels, e.g. "¥/月".
        helper.setText(R.id.tv_month_money, "¥" + StringUtil.nullToEmpty(item.getYuegong()) + "/月");//月供
        helper.setText(R.id.tv_loan_no, StringUtil.nullToEmpty(item.getReceipt_id()));//订单号
        helper.setText(R.id.tv_loan_money, "¥" + StringUtil.nullToEmpty(item.getLoan_amount()));//贷款金额
        helper.setText(R.id.tv_loan_date, StringUtil.nullToEmpty(item.getLast_pay_time()));//贷款最近还款时间
        helper.setText(R.id.tv_loan_status, StringUtil.nullToEmpty(item.getStatus_tip()));//贷款状态
        // Status 4 is the only value that turns the status text red and shows the repay-now block
        // on the next line. Every other status keeps ActiveColor and hides that block.
        helper.setTextColor(R.id.tv_loan_status, ContextCompat.getColor(mContext, item.getStatus() == 4 ? R.color.zw_red3 : R.color.ActiveColor));
        helper.setGone(R.id.ll_loan_now_repayment, item.getStatus() == 4);
        // Taps on these four views are delivered through the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_loan_ht, R.id.tv_repayment_schedule, R.id.tv_payment_history, R.id.tv_loan_now_repayment);
    }
}
