/*
 * Binds each order summary from the home page data to an order row: goods image, creation time,
 * status text, goods name, spec text and rent period.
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
 * 首页订单列表，行样式同 MyOrderAdapter
 */
public class IndexOrderAdapter extends BaseQuickAdapter<LeaseIndexEntity.DataBean.OrderBean, BaseViewHolder> {

    public IndexOrderAdapter() {
        super(R.layout.layout_lease_my_order_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaseIndexEntity.DataBean.OrderBean item) {
        // default_pic is shown while loading and when the image is missing or fails.
        Glide.with(mContext).load(item.getGoods_image()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic)
                .into((ImageView) helper.getView(R.id.iv_goods_img));
        helper.setText(R.id.tv_order_time, StringUtil.nullToEmpty(item.getCreate_time()));
        helper.setText(R.id.tv_order_status, StringUtil.nullToEmpty(item.getOrder_txt()));
        helper.setText(R.id.tv_goods_name, StringUtil.nullToEmpty(item.getGoods_name()));
        helper.setText(R.id.tv_goods_gspe, StringUtil.nullToEmpty(item.getSpe_str()));
        // Only the rent period gets a label; with no zuqi value the row shows just '租期：'.
        helper.setText(R.id.tv_rent_date, "租期：".concat(StringUtil.nullToEmpty(item.getZuqi())));
    }
}
