/*
 * Shows one loan's summary. In the general mode the screen also links to settled loans and bank
 * cards; when opened with a "receipt_id" extra, it shows only that receipt's loan and hides those
 * two links. The presenter is created in initView and asked for data on each onResume and on
 * pull-to-refresh. Its callback showLoanInfo fills the views and stores the loan's id, order id,
 * order number and date id in fields. The click handler and toSignDocument read those fields to
 * build extras for the next screens, so until the first response arrives they still hold empty
 * strings.
 */
package com.quadatro.lease.module.lease;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.LeaseMyLoanEntity;
import com.quadatro.lease.module.lease.presenter.MyLoanPresenter;
import com.quadatro.lease.module.lease.presenter.MyLoanView;
import com.quadatro.lease.utils.ActionSheetDialogUtil;
import com.quadatro.lease.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 我的贷款首页
 */
@SuppressLint("NonConstantResourceId")
public class MyLoanActivity extends BaseActivity implements MyLoanView {

    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tv_money_tip)
    TextView tvMoneyTip;
    @BindView(R.id.tv_width_draw)
    TextView tvWidthDraw;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.ll_my_loan_list)
    LinearLayout llMyLoanList;
    @BindView(R.id.tv_repayment_schedule)
    TextView tvRepaymentSchedule;
    @BindView(R.id.tv_payment_history)
    TextView tvPaymentHistory;
    @BindView(R.id.ll_un_settlement)
    LinearLayout llUnSettlement;
    @BindView(R.id.tv_my_bank_num)
    TextView tvMyBankNum;
    @BindView(R.id.ll_my_bank)
    LinearLayout llMyBank;
    @BindView(R.id.tv_loan_name)
    TextView tvLoanName;
    @BindView(R.id.tv_month_money)
    TextView tvMonthMoney;
    @BindView(R.id.tv_loan_no)
    TextView tvLoanNo;
    @BindView(R.id.tv_loan_money)
    TextView tvLoanMoney;
    @BindView(R.id.tv_loan_date)
    TextView tvLoanDate;
    @BindView(R.id.tv_loan_status)
    TextView tvLoanStatus;
    @BindView(R.id.tv_loan_ht)
    TextView tvLoanHt;
    @BindView(R.id.tv_loan_now_repayment)
    TextView tvLoanNowRepayment;
    @BindView(R.id.ll_loan_now_repayment)
    LinearLayout llLoanNowRepayment;
    @BindView(R.id.iv_bg_logo)
    ImageView ivBgLogo;
    @BindView(R.id.iv_bank_logo)
    ImageView ivBankLogo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.ll_my_loan)
    LinearLayout llMyLoan;
    @BindView(R.id.tv_my_loan_empty)
    TextView tvMyLoanEmpty;

    /**
     * Empty when the screen was opened without a "receipt_id" extra; this decides which request
     * the presenter makes and which sections stay hidden.
     */
    private String receiptId = "";
    private MyLoanPresenter myLoanPresenter; // p 层
    /**
     * id, orderId and orderSn are overwritten by each showLoanInfo call and forwarded as extras by
     * the click handlers.
     */
    private String id = "";
    private String orderId = "";
    private String orderSn = "";
    /**
     * Holds the response's date_id; toSignDocument sends it as "date_id".
     */
    private String dateId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_my_loan_layout;
    }

    @Override
    protected void initData() {
        initTitleBar();
        setTitleText("我的贷款");
        // nullToEmpty turns a missing extra into an empty string, so this field is never null when
        // the later checks read it.
        receiptId = StringUtil.nullToEmpty(getIntent().getStringExtra("receipt_id"));
    }

    private void loadData(RefreshLayout refreshLayout) {
        // Pull-to-refresh path: requests "mydk" with an empty receipt id when none was passed,
        // otherwise "info" with that id; the last argument is false here and true in onResume.
        myLoanPresenter.getLoanInfo(StringUtil.isEmpty(receiptId) ? "mydk" : "info", receiptId, false);
    }

    @Override
    protected void initView() {
        // The listener only runs after a user pull, by which time the presenter assigned below
        // already exists.
        srl.setOnRefreshListener(refreshLayout -> loadData(refreshLayout));
        // With a receipt id the screen shows a single loan, so the settled-list and bank-card
        // links are hidden; showLoanInfo keeps llMyBank hidden in the same case.
        if (!StringUtil.isEmpty(receiptId)) {
            llMyLoanList.setVisibility(View.GONE);
            llMyBank.setVisibility(View.GONE);
        }
        myLoanPresenter = new MyLoanPresenter(this, this);
    }

    /**
     * 重载增加刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes to the foreground, including the first start; this
        // dereferences myLoanPresenter, so initView must have run before onResume.
        myLoanPresenter.getLoanInfo(StringUtil.isEmpty(receiptId) ? "mydk" : "info", receiptId, true);
    }

    @OnClick({R.id.tv_width_draw, R.id.ll_my_loan_list, R.id.tv_repayment_schedule, R.id.tv_payment_history, R.id.ll_my_bank, R.id.tv_loan_ht, R.id.tv_loan_now_repayment,
            R.id.tv_hksm, R.id.tv_sxtx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_width_draw: // 余额提现
                startActivity(new Intent(this, BalanceWithdrawActivity.class));
                break;
            case R.id.ll_my_loan_list: // 已结清
                startActivity(new Intent(this, MyLoanListActivity.class));
                break;
            case R.id.tv_repayment_schedule: // 还款计划
                startActivity(new Intent(this, RepaymentScheduleActivity.class).putExtra("id", id));
                break;
            case R.id.tv_payment_history: // 还款记录
                startActivity(new Intent(this, MyLoanPaymentHistoryActivity.class).putExtra("id", id));
                break;
            case R.id.ll_my_bank: // 我的银行卡
                startActivity(new Intent(this, MyBankListActivity.class));
                break;
            case R.id.tv_loan_ht: // 贷款合同
                // The title and file-index arrays are paired by position: the sheet reports the
                // chosen title's index and toSignDocument picks the same index from
                // loanHtFileIndex, so both must keep the same length and order; choosing the
                // second title sends "1".
                String[] loanHtItems = new String[]{"租赁协议", "征信授权协议", "嘉兴银行代扣协议", "嘉兴银行贷款合同"};
                String[] loanHtFileIndex = new String[]{"ymzz_sign_jbox", "1", "2", "3"};
                ActionSheetDialogUtil.getInstance().show(this, loanHtItems, (which) -> {toSignDocument(loanHtFileIndex, which);});
                break;
            case R.id.tv_loan_now_repayment: // 立即还款
                // Uses orderSn from the last showLoanInfo; the row holding this button is visible
                // only when the loan status equals 4.
                startActivity(new Intent(this, BankPayActivity.class).putExtra("order_sn", orderSn).putExtra("is_zhifu", 1));
                break;
            case R.id.tv_hksm: // 还款说明
                startActivity(new Intent(this, LeaseArgumentActivity.class).putExtra("sign", "huankuan"));
                break;
            case R.id.tv_sxtx: // 失信提醒
                startActivity(new Intent(this, LeaseArgumentActivity.class).putExtra("sign", "ymzz_shixin"));
                break;
            default:
                break;
        }
    }

    /**
     * 点击贷款合同跳转到对应协议界面
     */
    private void toSignDocument(String[] fileIndex, int which) {
        // The same fileIndex entry is sent under both "sign" and "fileIndex"; the loan's id goes
        // out under the key "plan_id".
        startActivity(new Intent(this, LeaseArgumentActivity.class)
                .putExtra("sign", fileIndex[which])
                .putExtra("order_sn", orderSn)
                .putExtra("order_id", orderId)
                .putExtra("fileIndex", fileIndex[which])
                .putExtra("plan_id", String.valueOf(id))
                .putExtra("date_id", dateId)
        );
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showLoanInfo(LeaseMyLoanEntity dto) {
        // Stops the refresh spinner before the null check, so a response without data still ends a
        // pull-to-refresh.
        srl.finishRefresh();
        if (dto.getData() != null) {
            tvLoanName.setText(StringUtil.nullToEmpty(dto.getData().getTitle()));
            // A null amount leaves only the fixed parts, "¥/月"; a value of "1200" becomes
            // "¥1200/月".
            tvMonthMoney.setText("¥" + StringUtil.nullToEmpty(dto.getData().getYuegong()) + "/月");
            tvLoanNo.setText(StringUtil.nullToEmpty(dto.getData().getReceipt_id()));
            tvLoanMoney.setText("¥" + StringUtil.nullToEmpty(dto.getData().getLoan_amount()));
            tvLoanDate.setText(StringUtil.nullToEmpty(dto.getData().getLast_pay_time()));
            tvLoanStatus.setText(StringUtil.nullToEmpty(dto.getData().getStatus_tip()));
            id = String.valueOf(dto.getData().getId());
            orderId = String.valueOf(dto.getData().getOrder_id());
            // Stored as returned, without nullToEmpty, unlike the displayed texts above.
            orderSn = dto.getData().getOrder_sn();
            dateId = String.valueOf(dto.getData().getDate_id());

            // Status 4 turns the status text zw_red3 and shows the repay-now row; any other status
            // gets ActiveColor and hides that row.
            tvLoanStatus.setTextColor(ContextCompat.getColor(this, dto.getData().getStatus() == 4 ? R.color.zw_red3 : R.color.ActiveColor));

            llLoanNowRepayment.setVisibility(dto.getData().getStatus() == 4 ? View.VISIBLE : View.GONE);
            // llMyLoan and tvMyLoanEmpty are complementary: exactly one is visible, chosen by
            // whether receipt_id is empty.
            llMyLoan.setVisibility(!StringUtil.isEmpty(dto.getData().getReceipt_id()) ? View.VISIBLE : View.GONE);
            tvMyLoanEmpty.setVisibility(StringUtil.isEmpty(dto.getData().getReceipt_id()) ? View.VISIBLE : View.GONE);

            // The bank block is filled only when both a bank object and a card number are present;
            // otherwise this method leaves those views unchanged.
            if (dto.getData().getBank() != null && dto.getData().getBank().getCard_num() != null) {
                llBank.setVisibility(View.VISIBLE);
                // Saturation 0 makes the color matrix grayscale, so the background copy of the
                // bank image is drawn without color while the small logo keeps its colors.
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
                ivBgLogo.setColorFilter(cf);
                // The same image URL is loaded into both views; DiskCacheStrategy.DATA stores the
                // original downloaded data on disk rather than resized results.
                Glide.with(this)
                        .load(dto.getData().getBank().getBankimage())
                        .placeholder(R.drawable.default_pic)
                        .error(R.drawable.default_pic)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(ivBgLogo);
                Glide.with(this)
                        .load(dto.getData().getBank().getBankimage())
                        .placeholder(R.drawable.default_pic)
                        .error(R.drawable.default_pic)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(ivBankLogo);
                llBank.setVisibility(View.VISIBLE);
                tvBankName.setText(dto.getData().getBank().getBack_name());
                // Only the last four characters of the card number are shown; see maskCardNo.
                tvCardNo.setText(this.maskCardNo(dto.getData().getBank().getCard_num()));
            }

            tvMyBankNum.setText("我的银行卡（" + dto.getData().getBank_num() + "）");
            // Shown only when the user has at least one card and the screen is in its general mode
            // without a receipt id.
            llMyBank.setVisibility(dto.getData().getBank_num() > 0 && StringUtil.isEmpty(receiptId) ? View.VISIBLE : View.GONE);

        }
    }

    @Override
    public void finishRefresh() {
        // Lets the presenter stop the spinner on paths where it does not call showLoanInfo.
        srl.finishRefresh();
    }

    /**
     * 把银行卡卡号部分数字变成星号
     */
    protected String maskCardNo(String cardNo) {
        // Null or empty input returns the fixed text "****".
        if (StringUtil.isEmpty(cardNo)) {
            return "****";
        }
        // Keeps the last four characters. Each earlier character becomes "*", with a space after
        // every fourth star; for 16 characters this gives 12 stars, so the result is "**** ****
        // **** " followed by the last four.
        String end = cardNo.substring(cardNo.length() - 4);
        int mask_length = cardNo.length() - 4;
        int space_num = 4;
        int i = 0;
        String begin = "";
        for (int j = 0; j < mask_length; j++) {
            begin += "*";
            i++;
            if (i % space_num == 0) {
                begin += " ";
            }
        }
        // A 19-character number leaves 15 stars, and since 15 is not a multiple of 4 no space
        // follows the last group, so one is added: "**** **** **** *** " plus the last four.
        if (cardNo.length() == 19) {
            begin += " ";
        }
        return begin + end;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this view when the activity is destroyed.
        myLoanPresenter.detachView();
    }

}
