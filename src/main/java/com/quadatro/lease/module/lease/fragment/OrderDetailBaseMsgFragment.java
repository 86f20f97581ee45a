/*
 * Shows the base details of one lease order: shop and goods, rent and deposit amounts, expiry and
 * bill dates, the latest payment, and the delay, overdue and loan-receipt sections. lazyLoad and
 * initView do nothing, so the screen stays unfilled until the host calls bindData. bindData fills
 * the views and switches sections on or off from order_status and several flags. It also stores
 * the amounts, order numbers and receipt id that onViewClicked later passes on. Clicks open the
 * payment log, the cashier for delay or overtime rent through startCashier, or the loan screen.
 */
package com.quadatro.lease.module.lease.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseFragment;
import com.quadatro.lease.entity.LeaseMyOrderInfoEntity;
import com.quadatro.lease.module.comm.CashierActivity;
import com.quadatro.lease.module.lease.MyLoanActivity;
import com.quadatro.lease.module.lease.OrderPayLogActivity;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.StringUtil;

public class OrderDetailBaseMsgFragment extends BaseFragment {


    @BindView(R.id.iv_goods_photo)
    ImageView ivGoodsPhoto;
    @BindView(R.id.ll_ext_info)
    LinearLayout llExtInfo;
    @BindView(R.id.tv_total_rent_money)
    TextView tvTotalRentMoney;
    @BindView(R.id.tv_total_rent_unit)
    TextView tvTotalRentUnit;
    @BindView(R.id.rl_total_rent_money)
    RelativeLayout rlTotalRentMoney;
    @BindView(R.id.tv_current_rent_money)
    TextView tvCurrentRentMoney;
    @BindView(R.id.tv_current_rent_unit)
    TextView tvCurrentRentUnit;
    @BindView(R.id.rl_current_rent_money)
    RelativeLayout rlCurrentRentMoney;
    @BindView(R.id.tv_zd_end_time)
    TextView tvZdEndTime;
    @BindView(R.id.ll_zd_end_time)
    LinearLayout llZdEndTime;
    @BindView(R.id.tv_deposit_money)
    TextView tvDepositMoney;
    @BindView(R.id.tv_deposit_unit)
    TextView tvDepositUnit;
    @BindView(R.id.tv_deposit_free)
    TextView tvDepositFree;
    @BindView(R.id.rl_deposit)
    RelativeLayout rlDeposit;
    @BindView(R.id.view_deposit_line)
    View viewDepositLine;
    @BindView(R.id.ymzc_order_info_delay_time)
    TextView ymzcOrderInfoDelayTime;
    @BindView(R.id.ymzc_order_info_delay_tip)
    TextView ymzcOrderInfoDelayTip;
    @BindView(R.id.ymzc_order_info_delay_balance)
    TextView ymzcOrderInfoDelayBalance;
    @BindView(R.id.btn_delay_pay)
    Button ymzcOrderInfoDelayPay;
    @BindView(R.id.ymzc_order_info_delay_layout)
    LinearLayout ymzcOrderInfoDelayLayout;
    @BindView(R.id.ymzc_order_info_overTime_title)
    TextView ymzcOrderInfoOverTimeTitle;
    @BindView(R.id.ymzc_order_info_overTime_balance)
    TextView ymzcOrderInfoOverTimeBalance;
    @BindView(R.id.btn_overTime_pay)
    Button ymzcOrderInfoOverTimePay;
    @BindView(R.id.ymzc_order_info_overTime_layout)
    LinearLayout ymzcOrderInfoOverTimeLayout;
    @BindView(R.id.base_msg_newest_title)
    TextView baseMsgNewestTitle;
    @BindView(R.id.base_msg_newest_money)
    TextView baseMsgNewestMoney;
    @BindView(R.id.base_msg_newest_time)
    TextView baseMsgNewestTime;
    @BindView(R.id.base_msg_newest_pay_type)
    TextView baseMsgNewestPayType;
    @BindView(R.id.base_msg_pay_log)
    RelativeLayout baseMsgPayLog;
    @BindView(R.id.base_msg_pay_log_layout)
    LinearLayout baseMsgPayLogLayout;
    @BindView(R.id.iv_shop_photo)
    ImageView ivShopPhoto;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.base_msg_product_name)
    TextView baseMsgProductName;
    @BindView(R.id.base_msg_product_attr)
    TextView baseMsgProductAttr;
    @BindView(R.id.base_msg_product_time)
    TextView baseMsgProductTime;
    @BindView(R.id.base_msg_order_sn)
    TextView baseMsgOrderSn;
    @BindView(R.id.base_msg_create_time)
    TextView baseMsgCreateTime;
    @BindView(R.id.tv_loan_no)
    TextView tvLoanNo;
    @BindView(R.id.tv_loan_status)
    TextView tvLoanStatus;
    @BindView(R.id.ll_margin)
    LinearLayout llMargin;
    @BindView(R.id.tv_expiration_time)
    TextView tvExpirationTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    /**
     * Order from the last bindData call, handed whole to the payment-log screen; null until
     * bindData runs.
     */
    private LeaseMyOrderInfoEntity.DataBean orderData;
    /**
     * These four are filled only when bindData shows the matching section, and a later bindData
     * without that section leaves the earlier values in place.
     */
    private String delayMoney;//延期金额
    private String delayOrderSn;//延期订单号
    private String overdueMoney;//逾期金额
    private String overdueOrderSn;//逾期订单号
    /**
     * Set only when bindData finds a receipt with a non-empty id; while it is empty, tapping the
     * loan row does nothing.
     */
    private String receiptId;



    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lease_order_detail_base_msg_layout;
    }

    @Override
    protected void initView() {

    }

    /**
     * The pay buttons send the amount and order number stored by bindData, with source code 502
     * and dopost "yq_pay" for delay, or 501 and "chaoshiPay" for overtime.
     */
    @OnClick({R.id.base_msg_pay_log_layout, R.id.btn_delay_pay, R.id.btn_overTime_pay, R.id.ll_ext_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.base_msg_pay_log_layout:
                Bundle bundle = new Bundle();
                // The order travels inside a nested Bundle stored under "bundle", so the receiving
                // screen has to unwrap it from there.
                bundle.putSerializable("data", orderData);
                startActivity(new Intent(getContext(), OrderPayLogActivity.class).putExtra("bundle",bundle));
                break;
            case R.id.btn_delay_pay:
                startCashier("延期租金", delayMoney, delayOrderSn, "yq_pay", 502);
                break;
            case R.id.btn_overTime_pay:
                startCashier("超时租金", overdueMoney, overdueOrderSn, "chaoshiPay", 501);
                break;
            case R.id.ll_ext_info:
                if(StringUtil.isEmpty(receiptId))
                    return;
                startActivity(new Intent(getContext(), MyLoanActivity.class).putExtra("receipt_id",receiptId));
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public void bindData(String orderSn, LeaseMyOrderInfoEntity.DataBean dataBean) {
        this.orderData = dataBean;

        // Both images show default_pic while loading and when loading fails.
        Glide.with(getContext()).load(dataBean.getDept().getThumb()).placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic).into(ivShopPhoto);
        tvShopName.setText(StringUtil.safeString(dataBean.getDept().getName()));
        Glide.with(getContext()).load(dataBean.getGoods().getGoods_img()).placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic).into(ivGoodsPhoto);
        baseMsgProductName.setText(StringUtil.safeString(dataBean.getGoods().getGoods_name()));
        baseMsgProductAttr.setText(StringUtil.safeString(dataBean.getGoods().getSpe_str()));
        baseMsgProductTime.setText("租期：" + StringUtil.safeString(dataBean.getGoods().getZujin_zuqi()) + " 租金：¥" + StringUtil.safeString(dataBean.getGoods().getZujin_money()));
        LeaseMyOrderInfoEntity.DataBean.YQ_zdBean yqZdBean = dataBean.getYq_zd();
        //延期金额
        ymzcOrderInfoDelayLayout.setVisibility(yqZdBean != null && yqZdBean.getMoney() != null ? View.VISIBLE : View.GONE);
        if (yqZdBean != null && yqZdBean.getMoney() != null) {
            ymzcOrderInfoDelayBalance.setText("¥" + yqZdBean.getMoney());
            ymzcOrderInfoDelayTime.setText(yqZdBean.getEnd_time());
            delayMoney = yqZdBean.getMoney();
            delayOrderSn = yqZdBean.getOrder_sn();
        }
        //逾期金额
        LeaseMyOrderInfoEntity.DataBean.YqBean yqBean = dataBean.getYuqi();
        // Needs a non-null yuqi with an amount and is_yq equal to 1; an amount with is_yq 0 keeps
        // the section hidden and the stored overdue values unchanged.
        ymzcOrderInfoOverTimeLayout.setVisibility(yqBean != null && yqBean.getYq_money() != null && yqBean.getIs_yq() == 1 ? View.VISIBLE : View.GONE);
        if (yqBean != null && yqBean.getYq_money() != null && yqBean.getIs_yq() == 1) {
            overdueMoney = yqBean.getYq_money();
            overdueOrderSn = yqBean.getOrder_sn();
            ymzcOrderInfoOverTimeBalance.setText("¥" + overdueMoney);
        }
        // The payment log is hidden for order_status 0, 1 and 6 and shown for any other status.
        baseMsgPayLogLayout.setVisibility(dataBean.getOrder_status() != 0 && dataBean.getOrder_status() != 1 && dataBean.getOrder_status() != 6 ? View.VISIBLE : View.GONE);
        // The first zd entry is treated as the newest payment; when the list is null or empty, the
        // newest-payment texts and the loan row keep whatever they showed before.
        if (dataBean.getZd() != null && dataBean.getZd().size() > 0) {
            LeaseMyOrderInfoEntity.DataBean.ZdBean zdBeanNewest = dataBean.getZd().get(0);
            baseMsgNewestTitle.setText(StringUtil.safeString(zdBeanNewest.getRemark()));
            baseMsgNewestMoney.setText(StringUtil.safeString(zdBeanNewest.getPay_money()));
            baseMsgNewestTime.setText(StringUtil.safeString(zdBeanNewest.getPay_time()));
            baseMsgNewestPayType.setText(StringUtil.safeString(zdBeanNewest.getPayment_name()));

            llExtInfo.setVisibility(dataBean.getZd_receipt() != null && !StringUtil.isEmpty(dataBean.getZd_receipt().getReceipt_id())?View.VISIBLE:View.GONE);
            if(dataBean.getZd_receipt() != null && !StringUtil.isEmpty(dataBean.getZd_receipt().getReceipt_id())){
                receiptId = dataBean.getZd_receipt().getReceipt_id();
                tvLoanNo.setText(StringUtil.safeString(dataBean.getZd_receipt().getReceipt_id()));
                tvLoanStatus.setText(StringUtil.safeString(dataBean.getZd_receipt().getStatus()));
            }
        }
        // Status 6 or 0 shows the total rent and hides the current rent, and every other status
        // does the reverse, so exactly one of the two rows is visible.
        rlTotalRentMoney.setVisibility(dataBean.getOrder_status() == 6||dataBean.getOrder_status()==0 ? View.VISIBLE : View.GONE);
        rlCurrentRentMoney.setVisibility(dataBean.getOrder_status() == 6||dataBean.getOrder_status()==0 ? View.GONE : View.VISIBLE);

        // The end-time row is hidden for status 0, 1, 2, 6, 7 and 8; status 3, for example, shows
        // it.
        llEndTime.setVisibility(dataBean.getOrder_status() == 0 || dataBean.getOrder_status()==1|| dataBean.getOrder_status()==2 ||dataBean.getOrder_status() == 6 ||
                dataBean.getOrder_status() == 7 || dataBean.getOrder_status() == 8 ? View.GONE : View.VISIBLE);

        // With is_chaoshi 1, the excess day count is added, e.g. chaoqi_day 3 gives the due time
        // followed by "（超期3天）" in the _FF1313 color. Colour and typeface are set in both branches
        // so that a rebind does not keep the previous style.
        if(dataBean.getIs_chaoshi()==1){
            tvExpirationTime.setText(StringUtil.safeString(dataBean.getDq_time()) + "（超期"+dataBean.getChaoqi_day()+"天）");
            tvExpirationTime.setTextColor(ContextCompat.getColor(getContext(), R.color._FF1313));
            tvExpirationTime.setTypeface(Typeface.DEFAULT);
        } else {
            tvExpirationTime.setTextColor(ContextCompat.getColor(getContext(), R.color.ActiveColor));
            tvExpirationTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvExpirationTime.setText(StringUtil.safeString(dataBean.getDq_time()));
        }

        // The bill-due row appears only for a non-empty zd_time. It is styled like the expiry time
        // but driven by is_yuqi and yuqi_day.
        llZdEndTime.setVisibility(!StringUtil.isEmpty(dataBean.getZd_time())?View.VISIBLE :View.GONE);
        if(!StringUtil.isEmpty(dataBean.getZd_time())){
            if(dataBean.getIs_yuqi()==1){
                tvZdEndTime.setTextColor(ContextCompat.getColor(getContext(), R.color._FF1313));
                tvZdEndTime.setTypeface(Typeface.DEFAULT);
                tvZdEndTime.setText(StringUtil.safeString(dataBean.getZd_time()) + "（逾期"+ dataBean.getYuqi_day()+"天）");
            } else {
                tvZdEndTime.setTextColor(ContextCompat.getColor(getContext(), R.color.ActiveColor));
                tvZdEndTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvZdEndTime.setText(StringUtil.safeString(dataBean.getZd_time()));
            }
        }

        // Shown only for a positive yajin_money; with zero the row hides, although the amount text
        // below is still formatted.
        rlDeposit.setVisibility(dataBean.getYajin_money() > 0 ? View.VISIBLE : View.GONE);
        // The divider needs both the deposit row and the current-rent row visible, so it must be
        // computed after both visibilities are set.
        viewDepositLine.setVisibility(rlDeposit.getVisibility() == View.VISIBLE && rlCurrentRentMoney.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        tvDepositMoney.setText(CommUtil.getInstance().formatMoney(dataBean.getYajin_money()));
        // The deposit-free label appears only when yajin_pay_flag is 3.
        tvDepositFree.setVisibility(dataBean.getYajin_pay_flag()== 3? View.VISIBLE : View.GONE);

        tvCurrentRentMoney.setText(StringUtil.safeString(dataBean.getGoods().getZujin_money()));

        tvTotalRentMoney.setText(StringUtil.safeString(dataBean.getTotal_zujin()));
        baseMsgOrderSn.setText(StringUtil.safeString(orderSn));
        baseMsgCreateTime.setText(StringUtil.safeString(dataBean.getGoods().getCreate_time()));

    }

    /**
     * Builds the cashier intent from the caller's values without checking them, so a null amount
     * or order number is passed on as is.
     */
    public void startCashier(String title, String money, String order_sn, String payType, int code) {
        Intent intent = new Intent(getContext(), CashierActivity.class);
        intent.putExtra("order_sn", order_sn);
        intent.putExtra("order_title", title);
        intent.putExtra("money", money);
        intent.putExtra("isFrom", code);
        intent.putExtra("dopost", payType);
        startActivity(intent);
    }
}
