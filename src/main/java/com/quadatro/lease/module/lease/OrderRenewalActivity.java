/*
 * Runs the lease-order renewal screen: it reads the order number from the launching intent, asks
 * OrderRenewalPresenter for renewal info and shows the renewal cycles in a four-column grid.
 * Picking a cycle requests that cycle's payment list, which the presenter returns through
 * showPayTypes. Picking a payment type switches the button, agreement row and bottom total between
 * a rent total and a loan amount. The next button sends the cycle, payment type and installment
 * option to the presenter. Loan audit results come back through showLoanStatus as a status dialog,
 * and an in-progress status re-queries the presenter after a ten-second timer.
 */
package com.quadatro.lease.module.lease;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.entity.LeaseLoanStatusEntity;
import com.quadatro.lease.entity.LeasePaymentEntity;
import com.quadatro.lease.entity.LeaseRenewalEntity;
import com.quadatro.lease.entity.LeaseRenewalPayTypeEntity;
import com.quadatro.lease.module.lease.adapter.RenewalAdapter;
import com.quadatro.lease.module.lease.adapter.RentMoneyPayTypeAdapter;
import com.quadatro.lease.module.lease.presenter.OrderRenewalPresenter;
import com.quadatro.lease.module.lease.presenter.OrderRenewalView;
import com.quadatro.lease.utils.CustomDialogUtil;
import com.quadatro.lease.utils.GridSpacingItemDecoration;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;
import com.quadatro.lease.widget.CustomRoundAngleImageView;
import com.jude.utils.JUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;

/**
 * 租赁订单-续租
 */

public class OrderRenewalActivity extends BaseActivity implements OrderRenewalView {

    /**
     * payment_id value for a loan: choosing it shows the agreement row and the loan amount as the
     * bottom total, and the next button then requires agreement.
     */
    private static final int LEASE_PAY_TYPE_LOAN = 5;
    /**
     * payment_id value for installment payment: choosing any other type clears every entry's
     * installment options and payExtra.
     */
    private static final int LEASE_PAY_TYPE_EXT = 7;
    /**
     * The STAT_ values are the audit_stat codes that showAuditDialog switches on; any other code
     * leaves the dialog views as the layout defines them.
     */
    private static final int STAT_PASS = 0;
    private static final int STAT_REJECTION = 3;
    private static final int STAT_ING = 5;
    private static final int STAT_SYSTEM_ERROR = 6;
    private static final int STAT_ELEMENTS_REJECTION = 7;

    @BindView(R.id.renewal_product_pic)
    CustomRoundAngleImageView renewalProductPic;
    @BindView(R.id.renewal_product_name)
    TextView renewalProductName;
    @BindView(R.id.renewal_product_attr)
    TextView renewalProductAttr;
    @BindView(R.id.renewal_product_recyclerview)
    RecyclerView renewalProductRecyclerview;
    @BindView(R.id.renewal_product_end_time)
    TextView renewalProductEndTime;
    @BindView(R.id.renewal_product_balance)
    TextView renewalProductBalance;
    @BindView(R.id.tv_more_ext)
    TextView tvMoreExt;
    @BindView(R.id.rv_pay_type)
    RecyclerView rvPayType;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_jydkht)
    TextView tvJydkht;
    @BindView(R.id.tv_sxtx)
    TextView tvSxtx;
    @BindView(R.id.ll_agree)
    LinearLayout llAgree;
    @BindView(R.id.renewal_product_bottom_balance)
    TextView renewalProductBottomBalance;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ll_money_info)
    LinearLayout llMoneyInfo;
    @BindView(R.id.cv_pay_type)
    CardView cvPayType;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_bottom_total_tip)
    TextView tvBottomTotalTip;
    private RenewalAdapter renewalAdapter;
    private String orderSn="";
    private int auditId=-1;
    private RentMoneyPayTypeAdapter payTypeAdapter;

    /**
     * Decides which list the pay-type adapter shows and therefore which list a click position
     * indexes: true means only the preselected first entry, false means the full list.
     */
    private boolean showPreselectedOnly = true;
    /**
     * payment_id of the chosen type; stays -1 until showPayTypes finds a preselected entry or the
     * user taps one, and btn_next sends whatever value it holds.
     */
    private int selectedPayType = -1;

    /**
     * Flipped only by taps on ll_agree, which also sets cbAgree to match; the next button reads
     * this flag, not the checkbox.
     */
    private boolean agreed = false;
    private OrderRenewalPresenter payPresenter;
    private LeaseRenewalEntity.DataBean.CycleArrBean selectedCycle;
    /**
     * Sent as the "isFrom" extra when a passed loan audit opens the confirmation screen.
     */
    private int isFrom = 1;
    /**
     * Cycle sent with payment-list and pay requests; set from the renewal response and replaced by
     * each cycle click.
     */
    private int selectedDateId;
    /**
     * Installment option id sent with the pay request; set by the installment listener and reset
     * to empty when a non-installment type is chosen.
     */
    private String payExtra="";
    /**
     * Rent total and loan amount from the latest payment-list response; pay-type clicks copy one
     * of them into the bottom total.
     */
    private String rentBalance="";
    private String loanBalance="";
    /**
     * Holds only the latest poll timer so onDestroy can cancel it; each new poll overwrites it.
     */
    private Subscription pollSubscription;
    /**
     * Full payment list from the latest response; shownPayments holds at most its first entry when
     * that entry arrived preselected.
     */
    private ArrayList<LeasePaymentEntity> allPayments = new ArrayList<>();
    private ArrayList<LeasePaymentEntity> shownPayments = new ArrayList<>();

    @Override
    protected void initData() {
        initToolbar();
        setToolbarTitle("续租");
        if(getIntent()!=null){
            // A missing extra makes orderSn null, and that value is passed unchanged to every
            // presenter request.
            orderSn=getIntent().getStringExtra("order_sn");
        }
    }

    @Override
    protected void initViews() {
        renewalProductRecyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        renewalAdapter = new RenewalAdapter();
        renewalAdapter.bindToRecyclerView(renewalProductRecyclerview);
        // Four columns with 20dp spacing and no outer edge spacing, matching the grid's span
        // count.
        renewalProductRecyclerview.addItemDecoration(new GridSpacingItemDecoration(4, JUtils.dip2px(20.0F), false));
        // Cycle taps make the tapped cycle the only checked one, show its end-date tip and reload
        // the payment list for it.
        renewalAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            LeaseRenewalEntity.DataBean.CycleArrBean bean = (LeaseRenewalEntity.DataBean.CycleArrBean) adapter.getItem(position);
            if (bean == null) return;

            String endDate = bean.getDate_tip();
            bean.getDate_money();
            selectedDateId = bean.getDate_id();
            selectedCycle = bean;
            renewalProductEndTime.setText(endDate);
            List<LeaseRenewalEntity.DataBean.CycleArrBean> data = adapter.getData();
            // Checks by date_id, not by position: tapping the entry with date_id 3 in a list of
            // ids 1, 3, 6 leaves only that entry checked.
            for (LeaseRenewalEntity.DataBean.CycleArrBean cycleArrBean : data) {
                cycleArrBean.setChecked(0);
                if (bean.getDate_id() == cycleArrBean.getDate_id()) {
                    cycleArrBean.setChecked(1);
                }
            }
            adapter.notifyDataSetChanged();
            payPresenter.getPaymentList("xuzu", orderSn, "get_payment_list", selectedDateId);
        });

        payTypeAdapter = new RentMoneyPayTypeAdapter();
        payTypeAdapter.bindToRecyclerView(rvPayType);
        rvPayType.setLayoutManager(new LinearLayoutManager(this));

        // Pay-type taps: the payment row updates selection state and the bottom bar; the
        // interest-free row only opens the installment preview.
        payTypeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.ll_pay_type_item:
                    int payId;
                    // The position refers to the list the adapter currently shows, as set by
                    // showPreselectedOnly.
                    if (showPreselectedOnly) {
                        payId = shownPayments.get(position).getPayment_id();
                    } else {
                        payId = allPayments.get(position).getPayment_id();
                    }

                    // The first shown entry stays checked only when the loan type was tapped.
                    if (shownPayments.size() > 0) {
                        if (payId == LEASE_PAY_TYPE_LOAN) {
                            shownPayments.get(0).setChecked(1);
                        } else {
                            shownPayments.get(0).setChecked(0);
                        }
                    }
                    // Every entry in the full list ends with checked 1 only if its payment_id
                    // equals the tapped id, so the selection is single even across both lists.
                    for (LeasePaymentEntity entity : allPayments) {
                        entity.setChecked(0);
                        if (payId == entity.getPayment_id()) {
                            entity.setChecked(1);
                        }
                         //非分期支付时清空分期选项
                        if (payId != LEASE_PAY_TYPE_EXT) {
                            List<LeasePaymentEntity.FenQiExtBean> fenqiExt = entity.getFenqi_ext();
                            for (LeasePaymentEntity.FenQiExtBean fenQiExtBean : fenqiExt) {
                                fenQiExtBean.setChecked(false);
                            }
                            payExtra = "";
                        }
                    }

                    // Stored before the bottom bar update so a later next-button tap sends this
                    // type.
                    selectedPayType = payId;
                    adapter.notifyDataSetChanged();
                    // Loan shows the agreement row and loanBalance; every other type hides the row
                    // and shows rentBalance.
                    if (selectedPayType == LEASE_PAY_TYPE_LOAN) {
                        btnNext.setText("申请租金贷款");
                        llAgree.setVisibility(View.VISIBLE);
                        tvBottomTotalTip.setText("贷款金额");
                        renewalProductBottomBalance.setText(loanBalance);
                    } else {
                        btnNext.setText("立即支付");
                        llAgree.setVisibility(View.GONE);
                        tvBottomTotalTip.setText("合计");
                        renewalProductBottomBalance.setText(rentBalance);
                    }
                    break;
                case R.id.ll_jxyh_interest_free:
                    startActivity(new Intent(this, InstallmentPreviewActivity.class));
                    break;
                default:break;
            }
        });
        // Installment option picks go through selectExtPayType, which forces the installment type
        // as the selection.
        payTypeAdapter.setHuaBeiListener(selectedFenQiId -> {
            selectExtPayType(selectedFenQiId);
        });
        // The presenter is created before the first request here, and the cycle and pay click
        // handlers depend on it existing by the time data arrives.
        payPresenter = new OrderRenewalPresenter(this, this);
        payPresenter.getRenewalInfo( "xuzu",orderSn, "");
    }

    /**
     * Marks only the EXT entry, stores the option id and sets the button and the bottom total.
     * With an empty allPayments only payExtra changes, because the other steps run inside the loop.
     */
    private void selectExtPayType(String selectedFenQiId) {
        payExtra = selectedFenQiId;
        for (LeasePaymentEntity entity : allPayments) {
            if (LEASE_PAY_TYPE_EXT == entity.getPayment_id()) {
                entity.setChecked(1);
            } else {
                entity.setChecked(0);
            }

            selectedPayType = LEASE_PAY_TYPE_EXT;
            btnNext.setText("立即支付");
            llAgree.setVisibility(View.GONE);
            tvBottomTotalTip.setText("合计");
            renewalProductBottomBalance.setText(rentBalance);
            payTypeAdapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.tv_more_ext, R.id.tv_jydkht, R.id.tv_sxtx, R.id.ll_agree, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more_ext:
                // Switches the adapter to the full list; later row taps then index allPayments.
                showPreselectedOnly = false;
                payTypeAdapter.setNewData(allPayments);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_jydkht:
                startActivity(new Intent(this, LeaseArgumentActivity.class).putExtra("sign", "new_daikuan_jx"));
                break;
            case R.id.tv_sxtx:
                startActivity(new Intent(this, LeaseArgumentActivity.class).putExtra("sign", "ymzz_shixin"));
                break;
            case R.id.ll_agree:
                agreed = !agreed;
                cbAgree.setChecked(agreed);
                break;
            case R.id.btn_next:
                // Only the loan type needs agreement; other types go straight to the pay request.
                if (selectedPayType == LEASE_PAY_TYPE_LOAN) {
                    if (!agreed) {
                        ToastUtils.showToast("请先同意协议");
                        return;
                    }
                }
                // Disabled before the request, and the button itself is handed to the presenter
                // with the request.
                btnNext.setEnabled(false);
                payPresenter.pay(btnNext, "xuzu", orderSn, "pay", selectedDateId, selectedPayType, payExtra);
                break;
        }
    }



    @Override
    public void showRenewal(LeaseRenewalEntity bean) {
        // A response without data changes nothing on screen.
        LeaseRenewalEntity.DataBean data = bean.getData();
        if (data != null) {
            Glide.with(this)
                    .load(data.getGoods().getGoods_img())
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(renewalProductPic);
            renewalProductName.setText(StringUtil.safeString(bean.getData().getGoods().getGoods_name()));
            renewalProductAttr.setText(StringUtil.safeString(bean.getData().getGoods().getSpe_str()));
            List<LeaseRenewalEntity.DataBean.CycleArrBean> cycleArr = bean.getData().getCycle_arr();
            // End date comes from the checked cycle; with several checked the last one wins, and
            // with none the text stays unchanged.
            for (LeaseRenewalEntity.DataBean.CycleArrBean cycleArrBean : cycleArr) {
                if (cycleArrBean.getChecked() == 1) {
                    renewalProductEndTime.setText(cycleArrBean.getDate_tip());
                }
            }
            renewalAdapter.setNewData(bean.getData().getCycle_arr());
            // Initial cycle id comes from the response's own date_id, not from the checked cycle.
            selectedDateId = bean.getData().getDate_id();
        }
    }

    @Override
    public void showPayTypes(LeaseRenewalPayTypeEntity bean) {
        // Shows the payment sections, replaces the payment lists and recomputes the bottom total;
        // a response without data changes nothing.
        if (bean.getData() != null) {
            renewalProductEndTime.setVisibility(View.VISIBLE);
            llMoneyInfo.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            cvPayType.setVisibility(View.VISIBLE);
            // Cleared before the new list arrives so at most one preselected entry is ever held.
            shownPayments.clear();
            allPayments = (ArrayList<LeasePaymentEntity>) bean.getData().getPayment_list();
            if (allPayments.size() > 0) {
                // A checked first entry means the server preselected it: only that entry is shown
                // and its type becomes the selection.
                boolean isChecked = allPayments.get(0).getChecked() == 1;
                if (isChecked) {
                    showPreselectedOnly = true;
                    shownPayments.add(allPayments.get(0));
                    payTypeAdapter.setNewData(shownPayments);
                    selectedPayType = shownPayments.get(0).getPayment_id();
                    if (selectedPayType == LEASE_PAY_TYPE_LOAN) {
                        btnNext.setText("申请贷款");
                        tvBottomTotalTip.setText("贷款金额");
                        llAgree.setVisibility(View.VISIBLE);
                        renewalProductBottomBalance.setText(bean.getData().getDaikuan());
                    } else {
                        btnNext.setText("立即支付");
                        tvBottomTotalTip.setText("合计");
                        llAgree.setVisibility(View.GONE);
                        renewalProductBottomBalance.setText(bean.getData().getZujin());
                    }
                } else {
                    // No preselection: the full list is shown and selectedPayType keeps its
                    // earlier value.
                    showPreselectedOnly = false;
                    payTypeAdapter.setNewData(allPayments);
                }
            }
            // Saved after the branch so later pay-type taps can switch the bottom total without a
            // new request.
            rentBalance = bean.getData().getZujin();
            loanBalance = bean.getData().getDaikuan();
            // Sets the adapter again from the flag; with an empty payment list the flag keeps its
            // old value, so a true flag shows the just-cleared list.
            payTypeAdapter.setNewData(showPreselectedOnly ? shownPayments : allPayments);
            renewalProductBalance.setText("¥".concat(bean.getData().getZujin()));
            // Overrides the total set above, e.g. a selected type 5 shows loanBalance and any
            // other type shows rentBalance.
            renewalProductBottomBalance.setText(selectedPayType == LEASE_PAY_TYPE_LOAN ? loanBalance : rentBalance);
        }
    }

    @Override
    public void showLoanStatus(LeaseLoanStatusEntity bean) {
        if(bean.getData()!= null){
            // Stores the audit id, then shows the dialog for that audit status and mobile number.
            auditId=bean.getData().getAudit_id();
            showAuditDialog(bean.getData().getAudit_stat(),bean.getData().getMobile());
        }
    }

    @Override
    public void onRenewalSuccess() {
        ToastUtils.showToast("续租成功");
        // Posts a refresh event for listeners on the default bus before closing this screen.
        EventBus.getDefault().post(new EventModel.LeaseOrderRefresh());
        finish();
    }

    private void showAuditDialog(int auditStat, String mobile) {
        // Shown through the shared CustomDialogUtil instance with the "showAuditDialog" tag; each
        // call looks up the content views again and rewires the confirm button.
        CustomDialogUtil dialogUtil = CustomDialogUtil.getInstance();
        dialogUtil.show(this, R.layout.dialog_lease_audit_result_layout, "showAuditDialog", true);
        View contentView = dialogUtil.getContentView();
        ImageView ivStat = contentView.findViewById(R.id.iv_icon);
        ImageView ivLoading = contentView.findViewById(R.id.iv_loading);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvMsg = contentView.findViewById(R.id.tv_msg);
        Button btnConfirm = contentView.findViewById(R.id.btn_confirm);


        // Loan amount comes from the bottom total text, e.g. "12.00" gives "贷款金额：¥12.00".
        tvMsg.setText("贷款金额：".concat("¥").concat(renewalProductBottomBalance.getText().toString()));
        // Cleared first so the loading animation runs only when this call sets it in the
        // in-progress case.
        ivLoading.clearAnimation();
        switch (auditStat) {
            case STAT_REJECTION:
                // Only the rejection case sets the dialog cancelable here.
                dialogUtil.getDialog().setCancelable(true);
                ivStat.setImageResource(R.drawable.icon_lease_rejection);
                ivLoading.setVisibility(View.GONE);
                tvTitle.setText("审核不通过");
                tvMsg.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                break;

            case STAT_ING:    //审核中
                ivStat.setVisibility(View.GONE);
                tvTitle.setText("银行审核中，请稍后...");
                tvMsg.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.GONE);
                ivLoading.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_loading));
                // Starts the delayed re-query; if its answer again reaches showLoanStatus as in
                // progress, this path runs again, so polling repeats every ten seconds.
                startLoanPolling(auditStat);
                break;

            case STAT_SYSTEM_ERROR:
                ivStat.setImageResource(R.drawable.icon_lease_system_error);
                ivLoading.setVisibility(View.GONE);
                tvTitle.setText("系统异常，请稍后重试");
                tvMsg.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.VISIBLE);
                btnConfirm.setText("再次申请");
                break;

            case STAT_ELEMENTS_REJECTION:
                ivStat.setImageResource(R.drawable.icon_lease_rejection);
                ivLoading.setVisibility(View.GONE);
                tvTitle.setText("三要素拒绝");
                tvMsg.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                break;

            case STAT_PASS:
                ivStat.setImageResource(R.drawable.icon_result_success_blue);
                ivLoading.setVisibility(View.GONE);
                tvTitle.setText("贷款申请通过");
                tvMsg.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.VISIBLE);
                btnConfirm.setText("下一步");
                break;
        }

        // The listener keeps the auditStat this dialog was built for, so each button action
        // matches the status shown.
        btnConfirm.setOnClickListener(v -> {
            switch (auditStat) {
                case STAT_PASS:
                    // A passed audit opens loan confirmation with the order number, the bottom
                    // total as the amount, isFrom and a renewal flag of 1, then closes this
                    // screen.
                    startActivity(new Intent(OrderRenewalActivity.this, CreateOrderApplyLoanConfirmActivity.class)
                            .putExtra("is_xuzu", 1)
                            .putExtra("order_sn", orderSn)
                            .putExtra("money", renewalProductBottomBalance.getText().toString())
                            .putExtra("isFrom", isFrom)
                            .putExtra("title", "总租金"));
                    finish();
                    break;
                case STAT_ELEMENTS_REJECTION:
                    startActivity(new Intent(this, EditPhoneActivity.class).putExtra("phone",mobile));
                    break;
                case STAT_SYSTEM_ERROR:
                    // Retry sends the same loan-status query the poll timer sends.
                    payPresenter.queryLoanStatus("", orderSn,"loansearch",auditStat);
                    break;
            }

        });

    }



    private void startLoanPolling(int auditStat) {
        // Observable.timer emits once after ten seconds; bindLifecycle ties the stream to this
        // screen's lifecycle before the query runs.
        pollSubscription = Observable.timer(10L, TimeUnit.SECONDS)
                .compose(this::bindLifecycle)
                .doOnNext(this::onPollEvent)
                .subscribe(aLong -> queryLoanStatus(auditStat,aLong));

    }

    /**
     * The emitted timer value is ignored; only the status and order number reach the presenter.
     */
    private void queryLoanStatus(int auditStat,Long aLong) {
        payPresenter.queryLoanStatus("", orderSn,"loansearch",auditStat);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and cancels a pending poll so no query or callback reaches a
        // destroyed screen.
        payPresenter.detachView();
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_order_renewal_layout;
    }
}
