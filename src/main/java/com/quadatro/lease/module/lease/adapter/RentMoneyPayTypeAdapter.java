/*
 * Binds a list of payment methods, each with a checkbox, a name and an icon, and adds extra
 * sections for two payment ids. Every bind first hides the optional sections, then the switch on
 * getPayment_id() shows only the ones that id needs. For id 5 a tip and a month-card panel are
 * filled from payment_txt. For id 7 a three-column grid of installment options is shown; tapping
 * one makes it the only checked option and passes its hb_fq_num to huaBeiListener.
 */
package com.quadatro.lease.module.lease.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeasePaymentEntity;
import com.quadatro.lease.utils.StringUtil;

import java.util.ArrayList;

/*************************************
 * 类描述：支付方式
 *************************************/
public class RentMoneyPayTypeAdapter extends BaseQuickAdapter<LeasePaymentEntity, BaseViewHolder> {

    /**
     * Receives the installment number when an option in the id-7 grid is tapped; null means taps
     * only update the grid.
     */
    private OnClickHuaBeiFenQiItemListener huaBeiListener;

    public RentMoneyPayTypeAdapter() {
        super(R.layout.layout_lease_rent_money_pay_type_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeasePaymentEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, LeasePaymentEntity item) {


        // Registers the row for item-child-click, so the host screen handles selecting a payment
        // method.
        helper.addOnClickListener(R.id.ll_pay_type_item);

        // checked == 1 ticks the box; any other value clears it.
        helper.setChecked(R.id.cb_item, item.getChecked() == 1);

        // Rows are recycled, so these optional sections are hidden before the switch turns on only
        // what this id needs; otherwise a row could keep sections from another payment type.
        helper.setGone(R.id.ll_jxyh_limit_money, false);
        helper.setGone(R.id.cv_jxyh_tip, false);
        helper.setGone(R.id.ll_jxyh_month_card, false);

        //花呗分期网格布局
        helper.setGone(R.id.rv_hb_installment_grid, false);

        int imgRes = R.drawable.default_pic;
        // Each case also picks the fallback drawable for the icon loaded below; ids not listed
        // keep default_pic.
        switch (item.getPayment_id()) {
            case 2:
                imgRes = R.drawable.alipay;
                helper.setText(R.id.tv_pay_type, item.getPayment_name());
                break;
            case 3:
                imgRes = R.drawable.wxpay;
                helper.setText(R.id.tv_pay_type, item.getPayment_name());
                break;
            case 5:
                imgRes = R.drawable.icon_pay_type_jxyh;
                helper.setGone(R.id.ll_jxyh_limit_money, false);

                helper.setGone(R.id.cv_jxyh_tip, true);
                // The month-card panel shows only while this payment method is the checked one.
                helper.setGone(R.id.ll_jxyh_month_card, item.getChecked() == 1);


                helper.setText(R.id.tv_pay_type, item.getPayment_name());
                Gson gson = new Gson();
                // payment_txt is typed as Object, so the cast treats it as Gson's LinkedTreeMap;
                // it is written back to JSON and parsed again to get a typed PaymentTxtBean.
                LeasePaymentEntity.PaymentTxtBean paymentTxtBean = gson.fromJson(gson.toJson((LinkedTreeMap<String, Object>) item.getPayment_txt()), LeasePaymentEntity.PaymentTxtBean.class);

                helper.setText(R.id.tv_jxyh_tip, StringUtil.nullToEmpty(paymentTxtBean.getTip()));
                helper.setText(R.id.tv_jxyh_month_tip, StringUtil.nullToEmpty(paymentTxtBean.getTip()));
                helper.setText(R.id.tv_jxyh_limit_money, StringUtil.nullToEmpty(paymentTxtBean.getTotal_money()));
                helper.setText(R.id.tv_jxyh_month_money, StringUtil.nullToEmpty(paymentTxtBean.getYuegong()));
                helper.setText(R.id.tv_jxyh_month, StringUtil.nullToEmpty(paymentTxtBean.getMonth()));


                // Registers the interest-free row for child clicks so the host screen can react to
                // it.
                helper.addOnClickListener(R.id.ll_jxyh_interest_free);

                break;
            case 7:
                imgRes = R.drawable.icon_pay_type_huabei;
                helper.setGone(R.id.rv_hb_installment_grid, true);

                helper.setText(R.id.tv_pay_type, item.getPayment_name());

                RecyclerView hbFenqiGrid = helper.getView(R.id.rv_hb_installment_grid);
                // A new installment adapter is attached to the nested grid on each bind, replacing
                // whatever a recycled row held.
                HuaBeiInstallmentAdapter installmentAdapter = new HuaBeiInstallmentAdapter();
                installmentAdapter.bindToRecyclerView(hbFenqiGrid);
                // Three columns, so for example six installment options appear as two rows of
                // three.
                hbFenqiGrid.setLayoutManager(new GridLayoutManager(mContext, 3));

                installmentAdapter.setNewData(item.getFenqi_ext());

                // Child clicks inside the grid go to onHuaBeiItemChildClick, which keeps the grid
                // to one checked option.
                installmentAdapter.setOnItemChildClickListener((adapter, view, position) -> onHuaBeiItemChildClick(adapter, view, position));

                break;
            default:
                break;
        }

        // The icon URL is loaded with Glide; the id-based drawable is shown while loading and if
        // the load fails.
        Glide.with(mContext).load(item.getIcon()).placeholder(imgRes).error(imgRes).into((ImageView) helper.getView(R.id.iv_pay_type));
    }

    /**
     * Makes the option at position the only checked one: all options are cleared, the tapped one
     * is checked, and the whole grid is refreshed. Example: tapping position 1 of three leaves 0
     * and 2 unchecked and 1 checked. The tapped option's hb_fq_num is then passed to
     * huaBeiListener if one is set.
     */
    private void onHuaBeiItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        for (LeasePaymentEntity.FenQiExtBean fenQiExtBean : ((ArrayList<LeasePaymentEntity.FenQiExtBean>) adapter.getData())) {
            fenQiExtBean.setChecked(false);
        }
        ((LeasePaymentEntity.FenQiExtBean) adapter.getData().get(position)).setChecked(true);
        adapter.notifyDataSetChanged();

        if (huaBeiListener != null) {
            huaBeiListener.onClickHuaBeiFenQiItemListener(((LeasePaymentEntity.FenQiExtBean) adapter.getData().get(position)).getHb_fq_num());
        }

    }

    public void setHuaBeiListener(OnClickHuaBeiFenQiItemListener huaBeiListener) {
        this.huaBeiListener = huaBeiListener;
    }

    public interface OnClickHuaBeiFenQiItemListener {
        void onClickHuaBeiFenQiItemListener(String hb_fq_num);
    }
}
