/*
 * Binds each product comment to a row with avatar, name, user-type label, star rating, text, time,
 * like and dislike counts, an optional picture grid and optional replies. Pictures go to a
 * NineGridView. Tapping a picture records every grid cell's on-screen bounds and opens a zoomable
 * preview at the tapped index. Replies go to a nested, non-scrolling list of
 * ShopCommentTextItemAdapter rows. When there is more than one reply, only the first is shown
 * until the "more" row is tapped.
 */
package com.quadatro.lease.module.lease.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeaseShopCommentEntity;
import com.quadatro.lease.entity.PreViewInfo;
import com.quadatro.lease.module.lease.ShopInfoActivity;
import com.quadatro.lease.utils.LogUtil;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ZoomMediaUtil;
import com.quadatro.lease.widget.NineGridView;
import com.quadatro.lease.widget.NineGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

/*************************************
 * 类描述：商品评论列表
 *************************************/
public class ShopCommentAdapter extends BaseQuickAdapter<LeaseShopCommentEntity.DataBeanX.DataBean, BaseViewHolder> {


    public ShopCommentAdapter() {
        super(R.layout.layout_lease_shop_comment_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaseShopCommentEntity.DataBeanX.DataBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, LeaseShopCommentEntity.DataBeanX.DataBean item) {

        // Glide loads the avatar URL and uses icon_avatr_def both while loading and when the load
        // fails.
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.drawable.icon_avatr_def).error(R.drawable.icon_avatr_def).into((ImageView) helper.getView(R.id.iv_avatar));

        helper.setText(R.id.tv_name, StringUtil.nullToEmpty(item.getUsername()));
        // A positive order_id picks the ordering-user label; zero or negative picks the
        // registered-user label.
        helper.setText(R.id.tv_comment_user_type, item.getOrder_id() > 0 ? "下单用户" : "注册用户");
        ((SimpleRatingBar) helper.getView(R.id.srb)).setRating(item.getStar_num());
        helper.setText(R.id.tv_comment_msg, StringUtil.nullToEmpty(item.getContent()));
        helper.setText(R.id.tv_time, StringUtil.nullToEmpty(item.getCreate_time()));
        // The product name is shown only for comments tied to an order, using the same order_id >
        // 0 rule as the label above.
        helper.setGone(R.id.tv_comment_goods_name, item.getOrder_id() > 0);
        helper.setText(R.id.tv_comment_goods_name, StringUtil.nullToEmpty(item.getGoods_name()));

        // Appending "" turns the count into a String that is never null, so nullToEmpty returns it
        // unchanged.
        helper.setText(R.id.tv_zan, StringUtil.nullToEmpty(item.getLike_num() + ""));
        helper.setText(R.id.tv_cai, StringUtil.nullToEmpty(item.getDislike_num() + ""));

        helper.setImageResource(R.id.iv_zan, item.getIs_like() == 1 ? R.drawable.icon_lease_zan : R.drawable.icon_lease_unzan);
        helper.setImageResource(R.id.iv_cai, item.getIs_dislike() == 1 ? R.drawable.icon_lease_cai : R.drawable.icon_lease_uncai);

        // A recycled row keeps its last grid, so a comment without pictures hides it.
        helper.setGone(R.id.nineGridView, item.getImages_list() != null && item.getImages_list().size() > 0);
        if (item.getImages_list() != null && item.getImages_list().size() > 0) {
            ArrayList<PreViewInfo> imageInfo = new ArrayList<>();
            NineGridView gridView = helper.getView(R.id.nineGridView);
            // The cast assumes the images list is an ArrayList, which NineGridViewAdapter is given
            // directly.
            final ArrayList<String> imgList = (ArrayList<String>) item.getImages_list();
            for (String url : imgList) {
                PreViewInfo info = new PreViewInfo(url);
                imageInfo.add(info);
            }

            NineGridViewAdapter adapter = new NineGridViewAdapter(mContext, imgList) {
            };
            gridView.setAdapter(adapter);
            // The lambda captures this row's gridView and imageInfo; previewImages uses those and
            // the position, not the context or list passed to the callback.
            gridView.setImageItemClickListener((context, nineGridView, position, list) -> previewImages(gridView, imageInfo, context, nineGridView, position, list));
        }

        // With no replies, the reply list, the reply area and the "more" row are all hidden; when
        // replies exist, the "more" row is narrowed again below.
        helper.setGone(R.id.rv_comments, item.getSon_list() != null && item.getSon_list().size() > 0);
        helper.setGone(R.id.ll_reply, item.getSon_list() != null && item.getSon_list().size() > 0);
        helper.setGone(R.id.ll_comment_more, item.getSon_list() != null && item.getSon_list().size() > 0);

        if (item.getSon_list() != null && item.getSon_list().size() > 0) {
            RecyclerView rvComment = helper.getView(R.id.rv_comments);
            ShopCommentTextItemAdapter itemAdapter = new ShopCommentTextItemAdapter();
            itemAdapter.bindToRecyclerView(rvComment);
            // Vertical scrolling is turned off so that the reply list does not scroll on its own
            // inside the outer comment list.
            rvComment.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    //禁止 RecyclerView的滑动
                    return false;
                }
            });

            ArrayList<LeaseShopCommentEntity.DataBeanX.DataBean.SonListBean> sonList = (ArrayList<LeaseShopCommentEntity.DataBeanX.DataBean.SonListBean>) item.getSon_list();

            // The "more" row is needed only when at least one reply is hidden, so it appears for
            // two or more replies.
            helper.setGone(R.id.ll_comment_more, sonList.size() > 1);
            if (sonList.size() > 1) {
                // Example: 4 replies give a label counting 3 more, and only the first reply is
                // shown.
                helper.setText(R.id.tv_comment_more, "查看全部" + (sonList.size() - 1) + "条回复");

                ArrayList<LeaseShopCommentEntity.DataBeanX.DataBean.SonListBean> moreSonList = new ArrayList<>();
                moreSonList.add(sonList.get(0));

                itemAdapter.setNewData(moreSonList);
            } else {
                itemAdapter.setNewData(sonList);
            }

            LogUtil.debug("itemAdapter", itemAdapter.toString());

            // Tapping shows every reply and hides the "more" row. A later bind of this row starts
            // collapsed again, because the code above shows only the first reply.
            helper.getView(R.id.ll_comment_more).setOnClickListener(view -> {
                itemAdapter.setNewData(sonList);

                LogUtil.debug("itemAdapter", itemAdapter.toString());

                helper.setGone(R.id.ll_comment_more, false);

            });

        }

        // Taps on the comment body and on the like and dislike areas reach the host through the
        // adapter's item-child-click listener.
        helper.addOnClickListener(R.id.ll_comment, R.id.ll_zan, R.id.ll_cai);

    }

    /**
     * Pairs each grid cell with its PreViewInfo by index, so cell i must match image i. For each
     * cell it records the visible rectangle on screen, then opens the preview at position.
     */
    private void previewImages(NineGridView gridView, ArrayList<PreViewInfo> imageInfo, Context context, NineGridView nineGridView, int position, List<String> list) {
        // 循环遍历获取到ImageView在窗口的位置
        for (int i = 0; i < gridView.getChildCount(); i++) {
            ImageView subView = (ImageView) gridView.getChildAt(i);
            Rect bounds = new Rect();
            // A null cell leaves an empty Rect as that image's bounds.
            if (subView != null) {
                subView.getGlobalVisibleRect(bounds);
            }
            imageInfo.get(i).setBounds(bounds);
            imageInfo.get(i).setUrl(imageInfo.get(i).getUrl());
        }
        // mContext is cast to ShopInfoActivity, so this adapter must be created with that activity
        // as its context; any other context makes the cast throw.
        ZoomMediaUtil.showPreview(((ShopInfoActivity) mContext), imageInfo, position);
    }

}
