/*
 * Binds each bank-card row: the bank name, a masked card number, a default checkbox, the card type
 * and two logos. Both logos come from one image URL, and the background copy is drawn in
 * grayscale. The hosting screen gets taps on the default toggle, delete and left area through
 * child-click callbacks. maskCardNo keeps only the last four characters, grouping the stars in
 * fours.
 */
package com.quadatro.lease.module.lease.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeaseMyBankListEntity;
import com.quadatro.lease.utils.StringUtil;

public class MyBankListAdapter extends BaseQuickAdapter<LeaseMyBankListEntity.DataBean.BanklistBean, BaseViewHolder> {

    public MyBankListAdapter() {
        super(R.layout.layout_lease_my_bank_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaseMyBankListEntity.DataBean.BanklistBean item) {
        bindBank(helper, item);
    }

    protected void bindBank(BaseViewHolder helper, LeaseMyBankListEntity.DataBean.BanklistBean item) {
        helper.setText(R.id.tv_bank_name, item.getBack_name());
        helper.setText(R.id.tv_card_no, maskCardNo(item.getAll_card_num()));
        // The checkbox is ticked only when is_default is exactly 1. Any other value, including 0,
        // leaves it unticked.
        helper.setChecked(R.id.cb_def, item.getIs_default() == 1);
        helper.setText(R.id.tv_bank_type, StringUtil.defaultIfEmpty(item.getCardtype(), "储蓄卡"));

        ImageView iv_bg_logo = helper.getView(R.id.iv_bg_logo);
        // Saturation 0 turns the colour matrix into grayscale. The filter is set again on every
        // bind, so it also covers whatever image the background view ends up showing.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        iv_bg_logo.setColorFilter(filter);

        ImageView iv_bank_logo = helper.getView(R.id.iv_bank_logo);
        // With no image URL, neither logo is loaded and both go back to their layout content.
        if (item.getBankimage() != null && !item.getBankimage().isEmpty()) {
            // The same URL goes to both views. With DiskCacheStrategy.DATA, Glide stores the
            // downloaded source on disk, so later requests for that URL can decode from the cached
            // data.
            Glide.with(mContext)
                    .load(item.getBankimage())
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(iv_bank_logo);

            Glide.with(mContext)
                    .load(item.getBankimage())
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into((ImageView) helper.getView(R.id.iv_bg_logo));
        } else {
            // Clearing cancels any Glide request still pending from the item this recycled row
            // showed before, so a late result cannot overwrite the images set below.
            Glide.with(mContext).clear(iv_bank_logo);
            iv_bank_logo.setImageResource(R.drawable.default_pic);
            Glide.with(mContext).clear(iv_bg_logo);
            iv_bg_logo.setImageDrawable(null);
        }
        // These ids are reported through the adapter's item-child click listener, which the
        // hosting screen must register to react to them.
        helper.addOnClickListener(R.id.ll_def, R.id.tv_del, R.id.fl_left);
    }

    protected String maskCardNo(String all_card_num) {
        if (StringUtil.isEmpty(all_card_num)) {
            return "****";
        }
        // A non-empty number must have at least four characters; otherwise the substring start
        // index would be negative.
        String endfour = all_card_num.substring(all_card_num.length() - 4);
        int count = 0;
        int start = all_card_num.length() - 4;
        String masked = "";
        // A space follows every fourth star. For 16 digits, start is 12, giving "**** **** **** "
        // before the last four.
        for (int i = 0; i < start; i++) {
            masked += "*";
            count++;
            if (count % 4 == 0) {
                masked += " ";
            }
        }
        // For 19 digits, start is 15, so the loop ends on "***" with no trailing space. This adds
        // it, giving "**** **** **** *** 1234".
        if (all_card_num.length() == 19) {
            masked += " ";
        }
        masked += endfour;
        return masked;
    }
}
