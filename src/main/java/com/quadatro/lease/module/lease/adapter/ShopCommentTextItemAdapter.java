/*
 * Binds each comment reply to a row with the replier's name followed by a full-width colon, then
 * the reply text.
 */
package com.quadatro.lease.module.lease.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeaseShopCommentEntity;
import com.quadatro.lease.utils.StringUtil;

/*************************************
 * 类描述：商品评论回复
 *************************************/
public class ShopCommentTextItemAdapter extends BaseQuickAdapter<LeaseShopCommentEntity.DataBeanX.DataBean.SonListBean, BaseViewHolder> {

    public ShopCommentTextItemAdapter() {
        super(R.layout.layout_lease_shop_comment_text_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaseShopCommentEntity.DataBeanX.DataBean.SonListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, LeaseShopCommentEntity.DataBeanX.DataBean.SonListBean item) {

        // nullToEmpty keeps a null username from showing as text, so such a reply shows just the
        // colon before its message.
        helper.setText(R.id.tv_name, StringUtil.nullToEmpty(item.getUsername()) + "：");

        helper.setText(R.id.tv_msg, StringUtil.nullToEmpty(item.getContent()));

    }
}
