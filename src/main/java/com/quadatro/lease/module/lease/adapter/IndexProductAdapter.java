/*
 * Binds each home-page goods entry to a product cell with its picture, name and rent text.
 */
package com.quadatro.lease.module.lease.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeaseIndexEntity;
import com.quadatro.lease.utils.StringUtil;

/**
 * 首页商品列表：图片、名称、租金
 */
public class IndexProductAdapter extends BaseQuickAdapter<LeaseIndexEntity.DataBean.GoodsBean, BaseViewHolder> {

    public IndexProductAdapter() {
        super(R.layout.layout_index_product_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaseIndexEntity.DataBean.GoodsBean item) {
        // Falls back to default_pic while loading and on a missing or failed image.
        Glide.with(mContext).load(item.getGoods_img()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic)
                .into((ImageView) helper.getView(R.id.index_product_pic));
        helper.setText(R.id.tv_goods_name, StringUtil.nullToEmpty(item.getGoods_name()));
        // zujin_txt is shown as received, so its wording and currency come from the data rather
        // than this adapter.
        helper.setText(R.id.tv_goods_rent, StringUtil.nullToEmpty(item.getZujin_txt()));
    }
}
