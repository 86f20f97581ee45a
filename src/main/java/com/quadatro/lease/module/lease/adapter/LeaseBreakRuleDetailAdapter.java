package com.quadatro.lease.module.lease.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeaseBreakRuleDetailEntity;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.StringUtil;

/**
 * Row adapter for key/value detail lines. Each item supplies a label, a value and an optional text
 * colour for the value.
 */
public class LeaseBreakRuleDetailAdapter extends BaseQuickAdapter<LeaseBreakRuleDetailEntity.DataBean.DataBeanItem, BaseViewHolder> {

    public LeaseBreakRuleDetailAdapter() {
        super(R.layout.layout_lease_break_rule_detail_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaseBreakRuleDetailEntity.DataBean.DataBeanItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, LeaseBreakRuleDetailEntity.DataBean.DataBeanItem item) {
        // Divider is visible on every row except the last one.
        helper.setGone(R.id.view_line, helper.getAdapterPosition() != getItemCount() - 1);
        helper.setText(R.id.tv_n, StringUtil.nullToEmpty(item.getN()));
        helper.setText(R.id.tv_v, StringUtil.nullToEmpty(item.getV()));
        //限定-处罚决定书
        if (StringUtil.nullToEmpty(item.getN()).contains("处罚决定书")) {
            // Long-press copying is only wired for rows whose label mentions the penalty decision
            // document; other rows clear a recycled row's listener.
            helper.getView(R.id.tv_v).setOnLongClickListener(view -> copyValue(item, view));
        } else {
            helper.getView(R.id.tv_v).setOnLongClickListener(null);
        }
        // Only "#RRGGBB" (7 chars) or "#AARRGGBB" (9 chars) lengths reach Color.parseColor, which
        // throws on formats it does not accept. Any other value gets the layout's ActiveColor.
        if (!StringUtil.isEmpty(item.getC()) && item.getC().contains("#") && (item.getC().length() == 7 || item.getC().length() == 9)) {
            helper.setTextColor(R.id.tv_v, Color.parseColor(item.getC()));
        } else {
            helper.setTextColor(R.id.tv_v, ContextCompat.getColor(mContext, R.color.ActiveColor));
        }
    }

    private boolean copyValue(LeaseBreakRuleDetailEntity.DataBean.DataBeanItem item, View view) {
        CommUtil.getInstance().copyToClipboard(mContext, item.getV());
        // Returning false leaves the long click unconsumed, so normal long-click handling still
        // runs after the copy.
        return false;
    }
}
