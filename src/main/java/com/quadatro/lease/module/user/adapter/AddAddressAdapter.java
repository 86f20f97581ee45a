/*
 * Lists Baidu map PoiInfo places as rows with a name, an address and a radio button. At most one
 * row, the one whose adapter position equals selectedPosition, shows as checked. Callers move the
 * check through setSelectedPosition, which redraws every row so the previous choice clears.
 */
package com.quadatro.lease.module.user.adapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.utils.StringUtil;

public class AddAddressAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no radio button starts checked.
     */
    private int selectedPosition = -1;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PoiInfo data) {
        bindAddress(baseViewHolder, data);
    }

    public AddAddressAdapter() {
        super(R.layout.layout_add_address_item);
    }

    protected void bindAddress(BaseViewHolder helper, PoiInfo item) {
        helper.setText(R.id.tv_name, StringUtil.toDisplayText(item.getName()));
        helper.setText(R.id.tv_address, StringUtil.toDisplayText(item.getAddress()));
        helper.setChecked(R.id.rb,helper.getAdapterPosition()==selectedPosition);
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition=selectedPosition;
        notifyDataSetChanged();
    }


}
