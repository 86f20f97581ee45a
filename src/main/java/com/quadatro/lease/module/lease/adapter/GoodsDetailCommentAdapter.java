/*
 * Binds each comment to a row with the user's avatar, name, star rating, text and time.
 */
package com.quadatro.lease.module.lease.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeaseGoodsDetailEntity;
import com.quadatro.lease.utils.StringUtil;

/*************************************
 * 类描述：商品详情页的用户评价（最多三条）
 *************************************/
public class GoodsDetailCommentAdapter extends BaseQuickAdapter<LeaseGoodsDetailEntity.DataBean.CommentBean, BaseViewHolder> {

    public GoodsDetailCommentAdapter() {
        super(R.layout.layout_lease_goods_detail_comment_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaseGoodsDetailEntity.DataBean.CommentBean item) {
        // Glide shows icon_avatr_def while loading and also when the URL is null or fails, so
        // every row has an avatar.
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.drawable.icon_avatr_def).error(R.drawable.icon_avatr_def).into((ImageView) helper.getView(R.id.iv_avatar));

        // Text fields go through nullToEmpty so missing values show blank; star_num goes straight
        // to the rating bar.
        helper.setText(R.id.tv_name, StringUtil.nullToEmpty(item.getUsername()));
        ((SimpleRatingBar) helper.getView(R.id.srb)).setRating(item.getStar_num());
        helper.setText(R.id.tv_comment_msg, StringUtil.nullToEmpty(item.getContent()));
        helper.setText(R.id.tv_time, StringUtil.nullToEmpty(item.getCreate_time()));
    }
}
