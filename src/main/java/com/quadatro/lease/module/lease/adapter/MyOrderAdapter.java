/*
 * Binds each order row: goods image, creation time, status text, goods name, spec string and
 * rental term. The two status colours come from one flag given at construction, so every row in
 * one adapter is either highlighted or grey.
 */
package com.quadatro.lease.module.lease.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeaseMyOrderListEntity;
import com.quadatro.lease.utils.StringUtil;

public class MyOrderAdapter extends BaseQuickAdapter<LeaseMyOrderListEntity.DataBeanX.JxzBean, BaseViewHolder> {
    /**
     * The constructor always overwrites this initial true value. The flag is fixed for the
     * adapter's lifetime and is not read from the items.
     */
    private boolean highlighted = true;

    public MyOrderAdapter(boolean highlighted) {
        super(R.layout.layout_lease_my_order_item);
        this.highlighted = highlighted;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaseMyOrderListEntity.DataBeanX.JxzBean item) {
        bindOrder(helper, item);
    }

    protected void bindOrder(BaseViewHolder helper, LeaseMyOrderListEntity.DataBeanX.JxzBean item) {
        // Status and rent-term colours depend only on the adapter flag. When it is false, both use
        // order_gray_text_color.
        helper.setTextColor(R.id.tv_order_status, ContextCompat.getColor(mContext, highlighted ? R.color._3A71FF : R.color.order_gray_text_color));
        helper.setTextColor(R.id.tv_rent_date, ContextCompat.getColor(mContext, highlighted ? R.color.ActiveColor : R.color.order_gray_text_color));
        // Glide shows default_pic while loading and again if the load fails.
        Glide.with(mContext).load(item.getGoods_image()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into((ImageView) helper.getView(R.id.iv_goods_img));
        helper.setText(R.id.tv_order_time, StringUtil.nullToEmpty(item.getCreate_time()));
        helper.setText(R.id.tv_order_status, StringUtil.nullToEmpty(item.getOrder_txt()));
        helper.setText(R.id.tv_goods_name, StringUtil.nullToEmpty(item.getGoods_name()));
        helper.setText(R.id.tv_goods_gspe, StringUtil.nullToEmpty(item.getSpe_str()));
        // A null term still shows the label alone, "租期：".
        helper.setText(R.id.tv_rent_date, "租期：".concat(StringUtil.nullToEmpty(item.getZuqi())));

    }
}
