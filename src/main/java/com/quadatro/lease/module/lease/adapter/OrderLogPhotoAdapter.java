/*
 * Loads each order-log photo URL into its image view with Glide, using default_pic while loading
 * and on error. Source data is kept in Glide's disk cache.
 */
package com.quadatro.lease.module.lease.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;

public class OrderLogPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public OrderLogPhotoAdapter() {
        super(R.layout.layout_lease_order_log_photo_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindPhoto(helper,item);
    }

    protected void bindPhoto(BaseViewHolder helper, String photo) {
        // A null or empty URL starts no request and leaves iv_photo unchanged.
        if (photo!=null&&!photo.isEmpty()){
            Glide.with(mContext).load(photo).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).diskCacheStrategy(DiskCacheStrategy.DATA).into((ImageView) helper.getView(R.id.iv_photo));
        }
    }
}
