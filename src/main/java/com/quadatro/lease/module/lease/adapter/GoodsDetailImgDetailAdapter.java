/*
 * Shows each image URL of the goods description as one picture row.
 */
package com.quadatro.lease.module.lease.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;

/*************************************
 * 类描述：商品图文详情
 *************************************/
public class GoodsDetailImgDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GoodsDetailImgDetailAdapter() {
        super(R.layout.layout_lease_goods_detail_img_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // default_pic appears while the image loads and stays if loading fails or the URL is null.
        Glide.with(mContext).load(item).placeholder(R.drawable.default_pic).error(R.drawable.default_pic)
                .into((ImageView) helper.getView(R.id.product_info_desc_pic));
    }
}
