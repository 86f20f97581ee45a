/*
 * Draws one cell per Huabei installment option, labelled with its period count and coloured by its
 * checked flag.
 */
package com.quadatro.lease.module.lease.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeasePaymentEntity;
import com.quadatro.lease.utils.StringUtil;

/*************************************
 * 类描述：花呗分期期数（选中的一格高亮）
 *************************************/
public class HuaBeiInstallmentAdapter extends BaseQuickAdapter<LeasePaymentEntity.FenQiExtBean, BaseViewHolder> {

    public HuaBeiInstallmentAdapter() {
        super(R.layout.layout_lease_hb_installment_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeasePaymentEntity.FenQiExtBean item) {
        // The count gets the 期 suffix, so '3' shows as '3期' and a null count shows just '期'.
        helper.setText(R.id.tv_hb_fq_num, StringUtil.nullToEmpty(item.getHb_fq_num()) + "期");
        // Checked cells are white on zw_blue and the rest are ActiveColor on windowbgColor. This
        // adapter never changes isChecked itself.
        helper.setTextColor(R.id.tv_hb_fq_num, ContextCompat.getColor(mContext, item.isChecked() ? R.color.whiteColor : R.color.ActiveColor));
        helper.setBackgroundRes(R.id.tv_hb_fq_num, item.isChecked() ? R.color.zw_blue : R.color.windowbgColor);
        // 点击由 RentMoneyPayTypeAdapter 的 item child 监听处理
        helper.addOnClickListener(R.id.tv_hb_fq_num);
    }
}
