/*
 * Builds a lease order. Ids from the intent go to CreateOrderPresenter, and the order info it
 * returns fills the shop, goods, price and deposit views. When the parsed deposit is above zero, a
 * switch appears that toggles between a credit mode (payType 0) and direct payment, where the
 * wxPay row (1) or the aliPay row (2) is chosen by tapping it. The next button submits through the
 * presenter only after the agreement is ticked, and onOrderCreated opens ChoosePayTypeActivity
 * with the order number and deposit, then closes this screen.
 */
package com.quadatro.lease.module.lease;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.LeaseCreateOrderInfo;
import com.quadatro.lease.module.lease.presenter.CreateOrderPresenter;
import com.quadatro.lease.module.lease.presenter.CreateOrderView;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;
import com.quadatro.lease.widget.EditTextView;
import com.jude.utils.JUtils;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 创建订单(租赁)
 */
public class CreateOrderActivity extends BaseActivity implements CreateOrderView {

    @BindView(R.id.activity_title_tv)
    TextView activityTitleTv;
    @BindView(R.id.sb_zmxy)
    SwitchButton sbZmxy;
    @BindView(R.id.ll_zhima_switch)
    LinearLayout llZhimaSwitch;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_shop_photo)
    ImageView ivShopPhoto;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_spe)
    TextView tvGoodsSpe;
    @BindView(R.id.tv_rent_date)
    TextView tvRentDate;
    @BindView(R.id.tv_rent_money)
    TextView tvRentMoney;
    @BindView(R.id.ll_goods_info)
    LinearLayout llGoodsInfo;
    @BindView(R.id.ll_total_rent_money)
    LinearLayout llTotalRentMoney;
    @BindView(R.id.tv_total_rent_money)
    TextView tvTotalRentMoney;
    @BindView(R.id.rl_rent_money)
    RelativeLayout rlRentMoney;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.pay_wxPay_check_box)
    CheckBox payWxPayCheckBox;
    @BindView(R.id.pay_wxPay_layout)
    RelativeLayout payWxPayLayout;
    @BindView(R.id.pay_aliPay_check_box)
    CheckBox payAliPayCheckBox;
    @BindView(R.id.pay_aliPay_layout)
    RelativeLayout payAliPayLayout;
    @BindView(R.id.tv_choose_receiving_type)
    TextView tvChooseReceivingType;
    @BindView(R.id.rl_choose_receiving_type)
    RelativeLayout rlChooseReceivingType;
    @BindView(R.id.tv_deposit_money)
    TextView tvDepositMoney;
    @BindView(R.id.tv_deposit_tip)
    TextView tvDepositTip;
    @BindView(R.id.rl_deposit)
    RelativeLayout rlDeposit;
    @BindView(R.id.tv_total_deposit_money)
    TextView tvTotalDepositMoney;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_bottom_tip)
    TextView tvBottomTip;
    @BindView(R.id.ll_bottom_left)
    LinearLayout llBottomLeft;
    @BindView(R.id.tv_ext_name)
    TextView tvExtName;
    @BindView(R.id.tv_ext_val)
    TextView tvExtVal;
    @BindView(R.id.ll_ext_info)
    LinearLayout llExtInfo;
    @BindView(R.id.et_remark)
    EditTextView etRemark;
    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;

    private CreateOrderPresenter presenter;
    /**
     * Parsed from the goods deposit string in showOrderInfo, and 0 when that fails. It decides
     * which layout is shown and is forwarded to the payment screen.
     */
    private double depositMoney = 0;
    private String goodsId = "";
    private String specId = "";
    private String cycleId = "";
    /**
     * 0 means credit mode from the switch, 1 the wxPay row and 2 the aliPay row; it stays -1 until
     * one of those sets it.
     */
    private int payType = -1;
    /**
     * Flipped by the agreement views and required before submitting.
     */
    private boolean agreed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_create_order_layout;
    }

    @Override
    protected void initData() {
        // Makes the status bar transparent with light icons and pads the toolbar beneath it.
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();
        // The navigation icon is removed; going back is handled by iv_back in onViewClicked.
        toolbar.setNavigationIcon(null);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (getIntent() != null) {
            // A missing extra replaces the empty default with null.
            goodsId = getIntent().getStringExtra("id");
            specId = getIntent().getStringExtra("speid_str");
            cycleId = getIntent().getStringExtra("cycle_id");
        }
    }

    @Override
    protected void initView() {
        sbZmxy.setOnCheckedChangeListener((button, isChecked) -> onZmxyCheckedChanged(button, isChecked));

        presenter = new CreateOrderPresenter(this, this);
        // Uses the ids read in initData, so that must have run first; the response arrives in
        // showOrderInfo.
        presenter.loadOrderInfo(goodsId, specId, cycleId, "info");
    }

    private void onZmxyCheckedChanged(CompoundButton button, boolean isChecked) {
        // Checked means credit mode: the total-rent row shows, and the payment choice and per-rent
        // row hide. Unchecked restores them and preselects the wxPay row.
        llTotalRentMoney.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        llPayType.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        rlRentMoney.setVisibility(isChecked ? View.GONE : View.VISIBLE);

        if (isChecked) {
            payType = 0;
            tvBottomTip.setVisibility(View.VISIBLE);
        } else {
            payWxPayCheckBox.setChecked(true);
            payAliPayCheckBox.setChecked(false);
            payType = 1;
            tvBottomTip.setVisibility(View.GONE);
        }
        btnNext.setText(isChecked ? "信用免押" : "立即支付");
    }

    @OnClick({R.id.tv_agree, R.id.iv_back, R.id.cb_agree, R.id.btn_next, R.id.pay_wxPay_layout, R.id.pay_aliPay_layout, R.id.ll_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_agree:
            case R.id.ll_agree:
                // The checkbox and its row flip one shared flag, setChecked makes the box match
                // it, and the next button is enabled only while it is true. For example, with the
                // flag false, tapping the row makes it true, checks the box and enables the
                // button.
                agreed = !agreed;
                cbAgree.setChecked(agreed);
                btnNext.setEnabled(agreed);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                if (!agreed) {
                    ToastUtils.showToast("请先勾选协议");
                    return;
                }
                submitOrder();
                break;
            case R.id.pay_wxPay_layout:
                payWxPayCheckBox.setChecked(true);
                payAliPayCheckBox.setChecked(false);
                payType = 1;
                break;
            case R.id.pay_aliPay_layout:
                payWxPayCheckBox.setChecked(false);
                payAliPayCheckBox.setChecked(true);
                payType = 2;
                break;
            case R.id.tv_agree:
                // Opens the agreement screen with a fixed sign value and the cycle id as date_id.
                startActivity(new Intent(this, LeaseArgumentActivity.class)
                        .putExtra("sign", "ymzz_sign_jbox")
                        .putExtra("date_id", String.valueOf(cycleId)));
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showOrderInfo(LeaseCreateOrderInfo createOrderInfo) {
        // Null data leaves every view as it was.
        if (createOrderInfo.getData() != null) {
            Glide.with(this)
                    .load(createOrderInfo.getData().getDept().getThumb())
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(ivShopPhoto);
            tvShopName.setText(StringUtil.nullToEmpty(createOrderInfo.getData().getDept().getName()));
            Glide.with(this)
                    .load(createOrderInfo.getData().getGoods().getGoods_img())
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(ivGoodsImg);
            tvGoodsName.setText(StringUtil.nullToEmpty(createOrderInfo.getData().getGoods().getGoods_name()));
            tvGoodsSpe.setText(StringUtil.nullToEmpty(createOrderInfo.getData().getGoods().getSpe_str()));
            tvRentDate.setText("租期：" + StringUtil.nullToEmpty(createOrderInfo.getData().getGoods().getCycle_str()));
            tvRentMoney.setText("租金：" + StringUtil.nullToEmpty(createOrderInfo.getData().getGoods().getSpe_money()));
            // The currency sign is stripped, so "￥120.00" shows as 120.00 in both total fields.
            String rentMoney = StringUtil.nullToEmpty(createOrderInfo.getData().getGoods().getZujin_money()).replace("￥", "");
            tvTotalMoney.setText(rentMoney);
            tvTotalRentMoney.setText(rentMoney);

            // The extra row's visibility follows init_name, while its texts are written only when
            // init_money is present.
            llExtInfo.setVisibility(StringUtil.isEmpty(createOrderInfo.getData().getGoods().getInit_name()) ? View.GONE : View.VISIBLE);
            if(!StringUtil.isEmpty(createOrderInfo.getData().getGoods().getInit_money())) {
                tvExtName.setText(StringUtil.nullToEmpty(createOrderInfo.getData().getGoods().getInit_name()));
                tvExtVal.setText(StringUtil.nullToEmpty(createOrderInfo.getData().getGoods().getInit_money_s()));
            }

            tvDepositMoney.setText(StringUtil.nullToEmpty(createOrderInfo.getData().getGoods().getYajin_money()).replace("￥", ""));
            tvChooseReceivingType.setText(StringUtil.nullToEmpty(createOrderInfo.getData().getShfs()));
            tvTotalDepositMoney.setText(StringUtil.nullToEmpty(createOrderInfo.getData().getTotal_money()).replace("￥", ""));
            try {
                // A null or non-numeric value throws here and falls back to 0; for example,
                // "￥199.00" gives 199.0, which takes the deposit branch below.
                depositMoney = Double.parseDouble(createOrderInfo.getData().getGoods().getYajin_money().replace("￥", ""));
            } catch (Exception e) {
                depositMoney = 0;
            }

            // A positive deposit shows the switch, the deposit row and the bottom-left block;
            // otherwise they are hidden and the button gets the plain next label.
            if (depositMoney > 0) {
                llTotalRentMoney.setVisibility(View.VISIBLE);
                rlRentMoney.setVisibility(View.GONE);

                llZhimaSwitch.setVisibility(View.VISIBLE);
                rlDeposit.setVisibility(View.VISIBLE);
                llBottomLeft.setVisibility(View.VISIBLE);
            } else {
                llTotalRentMoney.setVisibility(View.GONE);
                rlRentMoney.setVisibility(View.VISIBLE);

                llZhimaSwitch.setVisibility(View.GONE);
                rlDeposit.setVisibility(View.GONE);
                // INVISIBLE keeps the space the block occupies, unlike GONE.
                llBottomLeft.setVisibility(View.INVISIBLE);
                btnNext.setText("下一步");
            }

            // Bottom padding of 20dp is set on the goods block only when both the extra row and
            // the total-rent row are gone, and is reset to 0 otherwise.
            if(llExtInfo.getVisibility() == View.GONE && llTotalRentMoney.getVisibility() == View.GONE) {
                llGoodsInfo.setPadding(llGoodsInfo.getPaddingLeft(), llGoodsInfo.getPaddingTop(), llGoodsInfo.getPaddingRight(), JUtils.dip2px(20));
            } else {
                llGoodsInfo.setPadding(llGoodsInfo.getPaddingLeft(), llGoodsInfo.getPaddingTop(), llGoodsInfo.getPaddingRight(), 0);
            }
        }
    }

    private void submitOrder() {
        // Stays disabled until onOrderCreated enables it again, so repeated taps cannot send
        // another order meanwhile; the button is also handed to the presenter.
        btnNext.setEnabled(false);
        presenter.submitPayment(btnNext,
                goodsId,
                specId,
                cycleId,
                payType == 0 ? 1 : 0,
                payType,
                etRemark.getText().toString(),
                "xd");
    }

    @Override
    public void onOrderCreated(String orderSn) {
        btnNext.setEnabled(true);
        // deposit_money is passed as a double extra.
        Intent intent = new Intent(this, ChoosePayTypeActivity.class)
                .putExtra("goods_id", goodsId)
                .putExtra("deposit_money", depositMoney)
                .putExtra("order_sn", orderSn);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this view when the screen is destroyed.
        presenter.detachView();
    }
}
