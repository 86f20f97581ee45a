/*
 * Binds each CheckEntity in the list to one row of the layout_config_set_item layout: convert
 * hands every row to bindCheckItem, which copies the entity's title and checked flag onto the same
 * rb_item view.
 */
package com.quadatro.lease.module.config.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.CheckEntity;

public class ConfigSetAdapter extends BaseQuickAdapter<CheckEntity, BaseViewHolder> {

    public ConfigSetAdapter() {
        super(R.layout.layout_config_set_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckEntity item) {
        bindCheckItem(helper, item);
    }

    protected void bindCheckItem(BaseViewHolder helper, CheckEntity item) {
        helper.setText(R.id.rb_item, item.getTitle());
        helper.setChecked(R.id.rb_item, item.isChecked());
    }
}
