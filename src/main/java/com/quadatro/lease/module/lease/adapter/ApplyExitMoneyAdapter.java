/*
 * Binds each YqListBean of the exit-rent data to a row, showing its name and money as given.
 */
package com.quadatro.lease.module.lease.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeaseExitRentMsgEntity;
import com.quadatro.lease.utils.StringUtil;

/**
 * One overtime charge row on the exit-rent screen: what it is and how much.
 */
public class ApplyExitMoneyAdapter extends BaseQuickAdapter<LeaseExitRentMsgEntity.DataBean.YqBean.YqListBean, BaseViewHolder> {
    public ApplyExitMoneyAdapter() {
        super(R.layout.layout_lease_exit_money_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaseExitRentMsgEntity.DataBean.YqBean.YqListBean item) {
        // nullToEmpty shows a missing name or amount as blank text. The amount is shown as the
        // string it arrives in, with no formatting.
        helper.setText(R.id.tv_exit_money_name, StringUtil.nullToEmpty(item.getName()));
        helper.setText(R.id.tv_exit_money, StringUtil.nullToEmpty(item.getMoney()));
    }
}
