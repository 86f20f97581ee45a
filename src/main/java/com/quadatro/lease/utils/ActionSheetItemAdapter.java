/*
 * Binds each action sheet string to a row, hides the separator on the last row, and registers the
 * row text as a child click target for ActionSheetDialogUtil.
 */
package com.quadatro.lease.utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;

public class ActionSheetItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ActionSheetItemAdapter() {
        super(R.layout.action_sheet_bottom_popupwindow_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_action_sheet_item, item);
        // With three items, rows 0 and 1 show the separator and row 2 does not.
        holder.setVisible(R.id.view_line, holder.getAdapterPosition() < getItemCount() - 1);
        holder.addOnClickListener(R.id.tv_action_sheet_item);
    }
}
