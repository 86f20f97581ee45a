/*
 * Lets the user pick how to pay an order's rent, then either pays or applies for a rent loan and
 * follows the loan audit until it resolves. The presenter loads the rent info into showRentInfo,
 * the adapter reports row taps and installment picks back here, and btn_next sends
 * selectedPaymentId plus selectedExtInfo to payOrder or payLoanOrder. Loan status answers come
 * back through showLoanStatus, which opens an audit dialog. A status of 5 schedules another query
 * after 10 seconds, so the dialog is rebuilt on each answer until the status changes. A successful
 * payment arrives at refreshPayType, which closes the screen.
 */
package com.quadatro.lease.module.lease;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.entity.LeaseCreateOrderRentInfoEntity;
import com.quadatro.lease.entity.LeaseLoanStatusEntity;
import com.quadatro.lease.entity.LeasePaymentEntity;
import com.quadatro.lease.module.lease.adapter.RentMoneyPayTypeAdapter;
import com.quadatro.lease.module.lease.presenter.ChoosePayTypePresenter;
import com.quadatro.lease.module.lease.presenter.ChoosePayTypeView;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.CustomDialogUtil;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ChoosePayTypeActivity extends BaseActivity implements ChoosePayTypeView {

    @BindView(R.id.activity_title_tv)
    TextView activityTitleTv;
    @BindView(R.id.rv_pay_type)
    RecyclerView rvPayType;
    @BindView(R.id.tv_total_rent_money)
    TextView tvTotalRentMoney;
    @BindView(R.id.tv_total_rent_money1)
    TextView tvTotalRentMoney1;
    @BindView(R.id.tv_more_ext)
    TextView tvMoreExt;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.ll_agree)
    LinearLayout llAgree;
    @BindView(R.id.tv_rent_money_tip)
    TextView tvRentMoneyTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * Holds the pending 10-second audit timer; each new poll replaces it, and onDestroy
     * unsubscribes it.
     */
    private Subscription pollSubscription;
    private RentMoneyPayTypeAdapter payTypeAdapter;
    private ChoosePayTypePresenter payTypePresenter;//付款方式p层
    private CustomDialogUtil dialogUtil = CustomDialogUtil.getInstance();
    private int auditId = -1;
    private String goodsId = "";
    private String orderSn = "";
    /**
     * Decides which list adapter positions index: checkedPayments while true, allPayments once the
     * list is expanded or when the server flags no default.
     */
    private boolean isCheckedOnly = true;//是否只展示默认付款方式

    /**
     * Payment id sent with the order; -1 until the rent info or a tap sets it. The value 5 puts
     * the screen on the loan path: agreement row, loan amount and payLoanOrder.
     */
    private int selectedPaymentId = -1;
    /**
     * Mirrors cbAgree and is toggled by taps anywhere on the ll_agree row; btn_next reads cbAgree
     * itself, not this flag.
     */
    private boolean agreeChecked = false;
    private int fromType = 0;
    private String selectedExtInfo = "";//选择信用付期数信息
    private String rentMoney = "";//租金
    private String loanMoney = "";//贷款金额
    /**
     * Replaced by the list object from the rent info. checkedPayments holds the same entity object
     * as its first element, so checked flags set through either list show in both.
     */
    private ArrayList<LeasePaymentEntity> allPayments = new ArrayList<>();
    /**
     * Holds at most one entry: the first payment of the list when the server flags it checked. It
     * is empty when there is no default.
     */
    private ArrayList<LeasePaymentEntity> checkedPayments = new ArrayList<>();


    /**
     * Besides the immersive toolbar setup, reads the order keys from the intent; goodsId and
     * orderSn must be set before initRecyclerView sends the first request. A missing deposit_money
     * extra counts as 0, so the tip switches to the pay-rent text.
     */
    @Override
    protected void initTitleBar() {
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();
        // The toolbar shows no navigation icon; iv_back, handled in onViewClicked, is the back
        // control.
        toolbar.setNavigationIcon(null);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (getIntent() != null) {
            goodsId = getIntent().getStringExtra("goods_id");
            orderSn = getIntent().getStringExtra("order_sn");
            fromType = getIntent().getIntExtra("isFrom", 0);
            if (getIntent().getDoubleExtra("deposit_money", 0) <= 0) {
                tvTip.setText("请支付租金");
            }
        }
    }

    /**
     * Wires the adapter's row and installment callbacks to this activity, then requests the rent
     * info, which comes back through showRentInfo.
     */
    @Override
    protected void initRecyclerView() {
        payTypeAdapter = new RentMoneyPayTypeAdapter();
        payTypeAdapter.bindToRecyclerView(rvPayType);
        rvPayType.setLayoutManager(new LinearLayoutManager(this));

        payTypeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onPayItemChildClick(adapter, view, position);
        });

        payTypeAdapter.setHuaBeiListener((extInfo) -> {
            selectCreditPay(extInfo);
        });

        payTypePresenter = new ChoosePayTypePresenter(this, this);//请求租金付款方式
        payTypePresenter.loadCreateOrderInfo(goodsId, orderSn, "zujin_info");
    }

    /**
     * Handles a tap on a payment row. It resolves the tapped payment id from whichever list is
     * shown, moves the checked flag to it and switches the footer between loan mode (id 5) and pay
     * mode. Example: only the default [id 5] is shown, so tapping position 0 gives paymentId 5,
     * the button reads apply-for-loan and the amount shows loanMoney.
     */
    private void onPayItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int paymentId;
        switch (view.getId()) {
            case R.id.ll_pay_type_item://选择租金付款方式
                if (isCheckedOnly) {//是默认付款方式
                    paymentId = checkedPayments.get(position).getPayment_id(); //默认付款方式
                } else {//展开显示所有付款方式
                    paymentId = allPayments.get(position).getPayment_id();//点击的一条付款方式数据
                }
                // 没有默认付款方式时集合为空
                if (!checkedPayments.isEmpty()) {
                    if (paymentId == 5) {
                        checkedPayments.get(0).setChecked(1);
                    } else {
                        checkedPayments.get(0).setChecked(0);
                    }
                }
                // Only the matching entity ends with checked 1. Choosing any id other than 7 also
                // unticks every installment option and clears selectedExtInfo, so an earlier term
                // is not sent with another method.
                for (LeasePaymentEntity paymentEntity : allPayments) {
                    paymentEntity.setChecked(0);
                    if (paymentId == paymentEntity.getPayment_id()) {
                        paymentEntity.setChecked(1);//设置选中
                    }
                    if (paymentId != 7) {
                        for (LeasePaymentEntity.FenQiExtBean bean : paymentEntity.getFenqi_ext()) {
                            bean.setChecked(false);
                        }
                        selectedExtInfo = "";
                    }
                }
                selectedPaymentId = paymentId;//点击或者默认付款方式
                adapter.notifyDataSetChanged();
                if (selectedPaymentId == 5) {
                    btnNext.setText("申请租金贷款");
                    llAgree.setVisibility(View.VISIBLE);
                    tvRentMoneyTip.setText("贷款金额");
                    tvTotalRentMoney1.setText(loanMoney);
                } else {
                    btnNext.setText("立即支付");
                    llAgree.setVisibility(View.GONE);
                    tvRentMoneyTip.setText("租金");
                    tvTotalRentMoney1.setText(rentMoney);
                }
                break;
            case R.id.ll_jxyh_interest_free://免息分期预览
                startActivity(new Intent(this, InstallmentPreviewActivity.class));
                break;
        }
    }


    /**
     * Runs when an installment option is picked in the adapter: stores its ext info, marks payment
     * 7 as the checked one and puts the footer in pay mode. The id, footer and refresh are set
     * inside the loop, so with an empty allPayments only selectedExtInfo changes.
     */
    private void selectCreditPay(String extInfo) {
        selectedExtInfo = extInfo;
        for (LeasePaymentEntity entity : allPayments) {//循环所有付款方式修改样式
            if (7 == entity.getPayment_id()) {//选中一条后其他得改成未选中
                entity.setChecked(1);
            } else {
                entity.setChecked(0);
            }
            selectedPaymentId = 7;
            btnNext.setText("立即支付");
            llAgree.setVisibility(View.GONE);
            tvRentMoneyTip.setText("租金");
            tvTotalRentMoney1.setText(rentMoney);
            payTypeAdapter.notifyDataSetChanged();//刷新
        }
    }

    /**
     * Routes the bound click targets; tv_more_ext expands to the full list once and hides itself,
     * and from then on row positions index allPayments.
     */
    @OnClick({R.id.tv_jydkht, R.id.tv_sxtx, R.id.iv_back, R.id.tv_more_ext, R.id.ll_agree, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jydkht://贷款合同
                startActivity(new Intent(this, LeaseArgumentActivity.class)
                        .putExtra("sign", "new_daikuan_jx"));
                break;
            case R.id.tv_sxtx://失信提醒
                startActivity(new Intent(this, LeaseArgumentActivity.class)
                        .putExtra("sign", "ymzz_shixin"));
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_more_ext:
                isCheckedOnly = false;
                payTypeAdapter.setNewData(allPayments);
                tvMoreExt.setVisibility(View.GONE);
                break;
            case R.id.ll_agree:
                agreeChecked = !agreeChecked;
                cbAgree.setChecked(agreeChecked);
                break;
            case R.id.btn_next:
                // Only the loan path requires the agreement box; other methods go straight to
                // payment.
                if (selectedPaymentId == 5 && !cbAgree.isChecked()) {
                    ToastUtils.showToast("请先同意协议");
                    return;
                }
                // The button is disabled before the request is issued, so it takes no further taps
                // while the request is pending; the presenter receives the button with the call.
                btnNext.setEnabled(false);
                if (payTypePresenter == null) return;
                if (selectedPaymentId == 5) {
                    payTypePresenter.payLoanOrder(btnNext, goodsId, orderSn, selectedPaymentId, selectedExtInfo, "pay_zujin");
                } else {
                    payTypePresenter.payOrder(btnNext, goodsId, orderSn, selectedPaymentId, selectedExtInfo, "pay_zujin");
                }
                break;
        }
    }

    /**
     * Builds the audit dialog for a loan status, first dismissing any dialog dialogUtil already
     * shows. Each handled status sets the icon, title, message and confirm button, and statuses 3
     * and 6 make the dialog cancelable. Status 5 shows the spinning loader and schedules the next
     * query. A status outside the switch leaves the views as inflated, apart from the message
     * text.
     */
    @SuppressLint("SetTextI18n")
    private void showAuditDialog(int auditStat, String mobile, String auditTip) {
        if (dialogUtil != null && dialogUtil.getDialog() != null) {
            dialogUtil.getDialog().dismiss();
        }
        dialogUtil.show(this, R.layout.dialog_lease_audit_result_layout, "showAuditDialog", false);
        View contentView = dialogUtil.getContentView();
        ImageView ivIcon = contentView.findViewById(R.id.iv_icon);
        ImageView ivLoading = contentView.findViewById(R.id.iv_loading);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvMsg = contentView.findViewById(R.id.tv_msg);
        // Shows the amount currently in tvTotalRentMoney1, which holds the loan amount while
        // payment 5 is selected.
        tvMsg.setText("贷款金额：¥" + tvTotalRentMoney1.getText().toString());
        Button btnConfirm = contentView.findViewById(R.id.btn_confirm);
        // Any previous loader animation is cleared; only status 5 sets a new one.
        ivLoading.clearAnimation();
        switch (auditStat) {
            case 0:
                ivIcon.setImageResource(R.drawable.icon_result_success_blue);
                ivLoading.setVisibility(View.GONE);
                tvTitle.setText("贷款申请通过");
                tvMsg.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.VISIBLE);
                btnConfirm.setText("下一步");
                break;
            case 6:
                dialogUtil.getDialog().setCancelable(true);
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(R.drawable.icon_lease_system_error);
                ivLoading.setVisibility(View.GONE);
                tvTitle.setText("系统异常，请稍后重试");
                tvMsg.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.VISIBLE);
                btnConfirm.setText("再次申请");

                break;
            case 7:
                //三要素拒绝 手机号验证
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(R.drawable.icon_lease_rejection);
                ivLoading.setVisibility(View.GONE);
                tvTitle.setText("三要素拒绝");
                tvMsg.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.VISIBLE);
                btnConfirm.setText("修改手机号");

                break;
            case 5://审核中
                ivIcon.setVisibility(View.GONE);
                tvTitle.setText("银行审核中，请稍后...");
                tvMsg.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.GONE);

                Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_loading);
                ivLoading.setAnimation(animation);

                // Each status-5 answer schedules one more query, so polling repeats every 10
                // seconds until another status arrives. Example: the answers 5, 5, 0 cause two
                // extra queries and end with the success dialog.
                startAuditPolling(auditStat);
                break;
            case 3:
                dialogUtil.getDialog().setCancelable(true);
                ivIcon.setImageResource(R.drawable.icon_lease_rejection);
                ivLoading.setVisibility(View.GONE);
                tvTitle.setText("审核不通过");
                tvMsg.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                break;
            case 2:
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(R.drawable.onlyone);
                ivLoading.setVisibility(View.GONE);
                tvTitle.setText(auditTip);
                tvMsg.setText("");
                tvMsg.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.VISIBLE);
                btnConfirm.setText("我知道了");
                break;
        }

        // The listener captures this call's status and mobile, so each rebuilt dialog acts on the
        // latest answer.
        btnConfirm.setOnClickListener(view -> {
            onAuditDialogButtonClick(auditStat, mobile, view);
        });
    }

    /**
     * Acts on the confirm button by status: 0 moves on to loan confirmation and closes this
     * screen, 7 opens phone editing with the mobile from the status response, 6 queries the status
     * again and 2 only dismisses. Statuses 3 and 5 hide the button, so they have no case.
     */
    private void onAuditDialogButtonClick(int auditStat, String mobile, View view) {
        switch (auditStat) {
            case 0:
                // money carries the formatted total rent from tvTotalRentMoney, not the loan
                // amount.
                startActivity(new Intent(this, CreateOrderApplyLoanConfirmActivity.class)
                        .putExtra("order_sn", orderSn)
                        .putExtra("money", tvTotalRentMoney.getText().toString())
                        .putExtra("isFrom", fromType)
                        .putExtra("title", "总租金"));
                finish();
                break;

            case 7:
              //三要素拒绝
                startActivity(new Intent(this, EditPhoneActivity.class)
                    .putExtra("phone", mobile)
                    .putExtra("isFromCreateOrder", true));
                break;
            case 6:
                payTypePresenter.loadLoanStatus(goodsId, orderSn, "loansearch", auditStat);
                break;

            case 2://我知道了
                dialogUtil.getDialog().dismiss();
                break;
        }
    }

    /**
     * Fills the amounts and the payment list from the rent info. When the first payment is flagged
     * checked, only that payment is shown and preselected; otherwise the whole list is shown.
     * Example: [A id 5 checked, B] shows A alone, the button reads apply-for-loan, the amount
     * shows loanMoney, and the more link is visible because there are 2 entries.
     */
    @Override
    public void showRentInfo(LeaseCreateOrderRentInfoEntity entity) {//租金付款方式数据回显
        if (entity.getData() != null) {
            tvTotalRentMoney.setText(CommUtil.getInstance().formatMoney(entity.getData().getZujin()));//租金
            // Both amount views start with the formatted rent; tvTotalRentMoney1 is then
            // overwritten with the raw rent or loan string when a default exists.
            tvTotalRentMoney1.setText(CommUtil.getInstance().formatMoney(entity.getData().getZujin()));
            rentMoney = entity.getData().getZujin();//租金
            loanMoney = entity.getData().getDaikuan();//贷款金额
            tvMoreExt.setVisibility(entity.getData().getPayment_list().size() > 1 ? View.VISIBLE : View.GONE);
            checkedPayments.clear();
            allPayments = entity.getData().getPayment_list();
            if (allPayments.size() > 0) {
                boolean isChecked = allPayments.get(0).getChecked() == 1;//是否有展示的付款方式
                if (isChecked) {// 有默认展示的付款方式
                    isCheckedOnly = true;
                    checkedPayments.add(allPayments.get(0));//添加展示的付款方式到集合
                    payTypeAdapter.setNewData(checkedPayments);//替换数据刷新
                    selectedPaymentId = checkedPayments.get(0).getPayment_id();//展示的付款方式id
                    if (selectedPaymentId == 5) {
                        btnNext.setText("申请租金贷款");
                        tvRentMoneyTip.setText("贷款金额");
                        tvTotalRentMoney1.setText(loanMoney);

                    } else {
                        btnNext.setText("立即支付");
                        tvRentMoneyTip.setText("租金");
                        tvTotalRentMoney1.setText(rentMoney);

                    }
                } else {
                    isCheckedOnly = false;
                    payTypeAdapter.setNewData(allPayments);
                }

            }
            // Without a default, selectedPaymentId keeps its earlier value (-1 on first load), so
            // the agreement row stays hidden.
            llAgree.setVisibility(selectedPaymentId == 5 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Status 4 only shows the tip as a toast and opens no dialog, which also stops polling because
     * no new timer is scheduled. Every other status goes to showAuditDialog.
     */
    @Override
    public void showLoanStatus(LeaseLoanStatusEntity loanStatusEntity) {//贷款状态
        if (loanStatusEntity.getData() != null) {
            auditId = loanStatusEntity.getData().getAudit_id();
            if (loanStatusEntity.getData().getAudit_stat() == 4) {
                ToastUtils.showToast(loanStatusEntity.getData().getAudit_tip());
            } else {
                showAuditDialog(loanStatusEntity.getData().getAudit_stat(), loanStatusEntity.getData().getMobile(), loanStatusEntity.getData().getAudit_tip());
            }
        }
    }

    /**
     * After a successful payment, posts a lease-index refresh event through EventBus. It then
     * opens the order list, or returns RESULT_OK to the caller when started with isFrom 1; the
     * screen closes in both cases.
     */
    @Override
    public void refreshPayType() {
        ToastUtils.showToast("支付成功");
        EventBus.getDefault().post(new EventModel.LeaseIndexRefresh());
        if (fromType != 1) {
            startActivity(new Intent(this, OrderListActivity.class));
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    private void startAuditPolling(int auditStat) {
        // The subscription is kept in a field so onDestroy can stop it. The query (and its
        // loading dialog) starts on the main thread, not on the timer's thread.
        pollSubscription = Observable.timer(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            queryLoanStatus(auditStat, aLong);
        });
    }

    private void queryLoanStatus(int auditStat, Long aLong) {
        payTypePresenter.loadLoanStatus(goodsId, orderSn, "loansearch", auditStat);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payTypePresenter.detachView();
        // Only a timer that has not fired yet is unsubscribed, so a pending poll cannot call the
        // presenter after detachView.
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_choose_pay_type_layout;
    }

}
