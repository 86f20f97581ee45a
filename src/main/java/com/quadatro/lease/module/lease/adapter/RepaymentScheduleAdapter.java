/*
 * Binds each repayment-plan instalment to a row showing its amount, term label, due date, status
 * text with a color chosen from stat, and a breakdown into principal and interest; the bottom
 * divider is hidden on the last row.
 */
package com.quadatro.lease.module.lease.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.RepayMentScheduleEntity;
import com.quadatro.lease.utils.StringUtil;

/*************************************
 * 类描述：还款计划
 *************************************/
public class RepaymentScheduleAdapter extends BaseQuickAdapter<RepayMentScheduleEntity.DataBean, BaseViewHolder> {

    public RepaymentScheduleAdapter() {
        super(R.layout.layout_lease_repayment_schedule_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, RepayMentScheduleEntity.DataBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, RepayMentScheduleEntity.DataBean item) {

        helper.addOnClickListener(R.id.ll_item);

        // The same money value is shown at the top of the row and again as the breakdown total
        // below.
        helper.setText(R.id.tv_money, "¥" + StringUtil.nullToEmpty(item.getMoney()));
        helper.setText(R.id.tv_no, StringUtil.nullToEmpty(item.getQishu()));
        helper.setText(R.id.tv_date, "还款日：" + StringUtil.nullToEmpty(item.getDate()));
        helper.setText(R.id.tv_status, StringUtil.nullToEmpty(item.getStat_tip()));

        // stat 1 uses _63C5AA, stat 0 uses order_gray_text_color, and any other value falls
        // through to _F25637; for example, stat 2 is drawn in _F25637.
        helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, item.getStat() == 1 ? R.color._63C5AA : item.getStat() == 0 ? R.color.order_gray_text_color : R.color._F25637));

        helper.setText(R.id.tv_tip, StringUtil.nullToEmpty(item.getQishu()) + "的应还金额，包含：");

        helper.setText(R.id.tv_benjin, "¥" + StringUtil.nullToEmpty(item.getBenjin()));
        helper.setText(R.id.tv_lixi, StringUtil.nullToEmpty(item.getLixi()));
        helper.setText(R.id.tv_total_money, "¥" + StringUtil.nullToEmpty(item.getMoney()));

        // The divider shows on every row but the last. Example: with 5 rows, the holder at
        // position 4 equals getItemCount() - 1 and hides it.
        helper.setGone(R.id.line_bottom, helper.getAdapterPosition() != getItemCount() - 1);

    }

}
