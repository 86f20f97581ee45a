/*
 * Binds each renewal-cycle choice to a label that shows its date name and is styled as selected or
 * unselected, and registers a child click on that label for the host screen.
 */
package com.quadatro.lease.module.lease.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeaseRenewalEntity;

/*************************************
 * 类描述：租赁续费
 *************************************/

public class RenewalAdapter extends BaseQuickAdapter<LeaseRenewalEntity.DataBean.CycleArrBean, BaseViewHolder> {

    public RenewalAdapter() {
        super(R.layout.layout_lease_renewal_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaseRenewalEntity.DataBean.CycleArrBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, LeaseRenewalEntity.DataBean.CycleArrBean item) {
        // A checked value of exactly 1 means selected; 0 or any other value is drawn as
        // unselected.
        boolean checked = item.getChecked() == 1;

        // Selected rows get white text on bg_blue_stroke_shape; others get _3A71FF text on
        // bg_gray_serious_shape. addOnClickListener sends label taps to the adapter's
        // item-child-click listener instead of handling them here.
        helper.setText(R.id.renewal_time_item, item.getDate_name())
                .setTextColor(R.id.renewal_time_item, checked ? ContextCompat.getColor(mContext, R.color.whiteColor) : ContextCompat.getColor(mContext, R.color._3A71FF))
                .setBackgroundRes(R.id.renewal_time_item, checked ? R.drawable.bg_blue_stroke_shape : R.drawable.bg_gray_serious_shape)
                .addOnClickListener(R.id.renewal_time_item);

    }


}
