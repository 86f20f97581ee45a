/*
 * Binds each current bill entry to a row with its title, amount due and due date.
 */
package com.quadatro.lease.module.lease.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeaseIndexEntity;
import com.quadatro.lease.utils.StringUtil;

/**
 * 首页"我的租赁"：当前贷款的本期账单
 */
public class IndexZdAdapter extends BaseQuickAdapter<LeaseIndexEntity.DataBean.OrderSubBean, BaseViewHolder> {

    public IndexZdAdapter() {
        super(R.layout.layout_index_zd_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaseIndexEntity.DataBean.OrderSubBean item) {
        helper.setText(R.id.tv_zd_title, StringUtil.nullToEmpty(item.getTitle()));
        // The prefixes stay even when values are null, so a missing amount shows as '本期应还：￥' with
        // nothing after it.
        helper.setText(R.id.tv_zd_money, "本期应还：￥" + StringUtil.nullToEmpty(item.getYuegong()));
        helper.setText(R.id.tv_zd_date, "还款日：" + StringUtil.nullToEmpty(item.getLast_pay_time()));
    }
}
