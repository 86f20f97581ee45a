/*
 * Binds each traffic-violation row: number, time and address, plus a copy button for the violation
 * serial. need_pay decides between two bottom blocks. When it equals 1 the row shows the amount
 * with a pay button; otherwise it shows the paid amount and payment time. Taps on the row and the
 * pay button go to the hosting screen as child clicks.
 */
package com.quadatro.lease.module.lease.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeaseWeiZhangListEntity;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;

public class MyTrafficViolationsAdapter extends BaseQuickAdapter<LeaseWeiZhangListEntity.DataBean.DataItemBean, BaseViewHolder> {
    public MyTrafficViolationsAdapter() {
        super(R.layout.layout_lease_my_traffic_violations_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaseWeiZhangListEntity.DataBean.DataItemBean item) {
        bindViolation(helper, item);
    }

    protected void bindViolation(BaseViewHolder helper, LeaseWeiZhangListEntity.DataBean.DataItemBean item) {
        // The item itself and the pay button are reported through the adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.ll_item, R.id.btn_to_pay);
        helper.setText(R.id.tv_no, "违章编号：" + StringUtil.nullToEmpty(item.getBreakrule_num()));
        helper.setText(R.id.tv_time, "违章时间：" + StringUtil.nullToEmpty(item.getBreakrule_time_text()));
        helper.setText(R.id.tv_address, StringUtil.nullToEmpty(item.getAddress()));
        // The copy button copies breakrule_sn, a different field from the breakrule_num shown in
        // tv_no.
        helper.getView(R.id.tv_copy).setOnClickListener(view -> copyRuleNumber(item, view));
        // getSyt() is dereferenced with no null check, so every item must carry a syt object. The
        // paid-detail block shows when need_pay is anything but 1.
        helper.setGone(R.id.ll_bottom_pay_detail, item.getSyt().getNeed_pay() != 1);
        if (item.getSyt().getNeed_pay() != 1) {
            helper.setText(R.id.tv_money, "缴纳金额：" + StringUtil.nullToEmpty(item.getMoney()) + "元");
            helper.setText(R.id.tv_pay_time, "缴纳时间：" + StringUtil.nullToEmpty(item.getPay_time_text()));
        }
        // Exactly one of the two bottom blocks is visible, and each one's text is set only while
        // it is shown.
        helper.setGone(R.id.ll_bottom_pay, item.getSyt().getNeed_pay() == 1);
        if (item.getSyt().getNeed_pay() == 1) {
            helper.setText(R.id.tv_pay_money, "缴纳金额：" + StringUtil.nullToEmpty(item.getMoney()) + "元");
        }
    }

    private void copyRuleNumber(LeaseWeiZhangListEntity.DataBean.DataItemBean item, View view) {
        // Only a successful copy gives feedback, as a toast; a failure shows nothing.
        CommUtil.getInstance().copyToClipboardWithCallback(mContext, item.getBreakrule_sn(), new CommUtil.OnCopyListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast("复制成功");
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }
}
