/*
 * Numbers rows by their position and ignores the Integer items, so only the item count matters.
 */
package com.quadatro.lease.module.lease.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;

/*************************************
 * 类描述：免息分期预览（每一行是一期，数据只是占位）
 *************************************/
public class InstallmentPreviewAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public InstallmentPreviewAdapter() {
        super(R.layout.layout_lease_installment_preview_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Positions start at 0, so the first row reads 第1期 and the fifth reads 第5期.
        helper.setText(R.id.tv_no, "第" + (helper.getAdapterPosition() + 1) + "期");
        helper.setText(R.id.tv_tip, "免息");
        // 最后一行不显示分隔线
        helper.setGone(R.id.line_bottom, helper.getAdapterPosition() != getItemCount() - 1);
    }
}
