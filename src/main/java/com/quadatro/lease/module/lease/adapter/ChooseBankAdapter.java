/*
 * Inflates one fixed bank row per list item and binds nothing, so the item values only decide how
 * many rows appear.
 */
package com.quadatro.lease.module.lease.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;

/**
 * Rows of the withdraw screen's bank chooser. The screen adds placeholder items (1), so each row
 * shows the layout as it is.
 */
public class ChooseBankAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public ChooseBankAdapter() {
        super(R.layout.layout_lease_choose_bank_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
    }
}
