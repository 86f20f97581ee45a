/*
 * Bank card payment screen for one order. It reads order_sn, is_xuzu, is_zhifu and isFrom from the
 * intent, and asks BankPayPresenter for payment info on start, on every resume and on each
 * RentCarAddBank event. showBankPayInfo fills in the amount and the payment name, shows either the
 * bound-card section or the add-card row, and stores the card number and phone used by the SMS
 * code and payment calls. onPaySuccess posts refresh events or opens the order detail, then
 * closes. EventBus registration in initParams is paired with unregistration in onDestroy.
 */
package com.quadatro.lease.module.lease;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.entity.LeaseBankPayEntity;
import com.quadatro.lease.module.lease.presenter.BankPayPresenter;
import com.quadatro.lease.module.lease.presenter.BankPayView;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ToastUtils;
import com.quadatro.lease.widget.EditTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankPayActivity extends BaseActivity implements BankPayView {
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_rent_money_tip)
    TextView tvRentMoneyTip;
    @BindView(R.id.tv_rent_money)
    TextView tvRentMoney;
    @BindView(R.id.ll_bank_add)
    LinearLayout llBankAdd;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_phone_txt)
    TextView tvBankPhoneTxt;
    @BindView(R.id.et_code)
    EditTextView etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.ll_bank_info)
    LinearLayout llBankInfo;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ll_bank_more)
    LinearLayout llBankMore;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * These flags are passed to the presenter unchanged and steer onPaySuccess; the code compares
     * them only with 1.
     */
    private int isXuzu = 0;
    private String orderSn = "";
    /**
     * Stays "" until info with a bank arrives, and the next button refuses to pay while it is
     * empty.
     */
    private String bankCardNum = "";
    private String ylPhone = "";
    private BankPayPresenter presenter;
    private int isZhifu = 0;
    private int isFromSource = 0;

    @Override
    protected void initParams() {
        initToolbar();
        setToolbarTitle("支付");
        EventBus.getDefault().register(this);
        // A non-empty page_title extra overrides the default toolbar title set just above.
        if (!StringUtil.isEmpty(getIntent().getStringExtra("page_title"))){
            setToolbarTitle(getIntent().getStringExtra("page_title"));
        }
        orderSn = getIntent().getStringExtra("order_sn");
        isXuzu = getIntent().getIntExtra("is_xuzu", 0);
        isZhifu = getIntent().getIntExtra("is_zhifu", 0);
        isFromSource = getIntent().getIntExtra("isFrom",0);
    }

    @Override
    protected void initView() {
        tvOrderSn.setText("支付订单号：" + orderSn);
        presenter = new BankPayPresenter(this, this);
        presenter.loadBankPayInfo(orderSn, isXuzu, isZhifu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up a card added or changed in MyBankListActivity or
        // AddBankActivity once the user returns.
        presenter.loadBankPayInfo(orderSn, isXuzu, isZhifu);
    }

    @OnClick({R.id.btn_get_code, R.id.btn_next, R.id.ll_bank_more, R.id.ll_bank_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // Before info has loaded, the card number and phone passed here are still empty
                // strings.
                presenter.sendSmsCode(btnGetCode, bankCardNum, ylPhone);
                break;
            case R.id.btn_next:
                if (StringUtil.isEmpty(bankCardNum)) {
                    ToastUtils.showToast("请先添加银行卡");
                    return;
                }
                // The SMS code is trimmed before it is sent, and "jx_pay" is always passed as the
                // payment type.
                presenter.payByBank(btnNext, orderSn, "jx_pay", etCode.getText().toString().trim(), isXuzu, isZhifu);
                break;
            case R.id.ll_bank_more:
                startActivity(new Intent(this, MyBankListActivity.class));
                break;
            case R.id.ll_bank_add:
                startActivity(new Intent(this, AddBankActivity.class));
                break;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showBankPayInfo(LeaseBankPayEntity entity) {
        if (entity.getData() != null) {
            if (entity.getData().getBank() != null) {
                // Clears the entered code whenever the card changes, so a code typed for the
                // previous card is not submitted. On the first load, "" differs from any real card
                // number, so the field is cleared then as well.
                if (!this.bankCardNum.equals(entity.getData().getBank().getCard_num())){
                    etCode.setText("");
                }
                this.bankCardNum = entity.getData().getBank().getCard_num();
                this.ylPhone = entity.getData().getBank().getYltel();
                // Shows the bank name followed by the last four card digits, for example
                // "6222020200001234" becomes "(1234)"; substring needs at least four characters.
                tvBankName.setText(entity.getData().getBank().getBack_name() + "(" + entity.getData().getBank().getCard_num().substring(entity.getData().getBank().getCard_num().length() - 4) + ")");
                // Masks the phone as its first three characters, seven stars and its last two, for
                // example "13812345678" becomes "138*******78".
                tvBankPhoneTxt.setText("将向" + entity.getData().getBank().getYltel().substring(0, 3) + "*******" +
                        entity.getData().getBank().getYltel().substring(entity.getData().getBank().getYltel().length() - 2) + "发送短信验证码");
            }
            tvOrderSn.setText("支付订单号：" + orderSn);
            tvMsg.setText(entity.getData().getPay_name());
            tvMoney.setText(entity.getData().getPay_money());
            tvRentMoney.setText(entity.getData().getPay_money());
            // is_bank equal to 1 shows the card section and hides the add row; any other value
            // does the reverse.
            llBankInfo.setVisibility(entity.getData().getIs_bank() == 1 ? View.VISIBLE : View.GONE);
            llBankAdd.setVisibility(entity.getData().getIs_bank() == 1 ? View.GONE : View.VISIBLE);
            tvRentMoneyTip.setText(entity.getData().getPay_name() + "：");
        }
    }

    @Override
    public void onPaySuccess() {
        // When either flag is 1, an open order list is refreshed through EventBus; otherwise the
        // order detail screen is opened for this order_sn.
        if (isFromSource==1 || isXuzu==1){
            EventBus.getDefault().post(new EventModel.LeaseOrderRefresh());
        } else {
            startActivity(new Intent(this, OrderDetailActivity.class)
                    .putExtra("order_sn", orderSn));
        }
        // This check is independent of the branch above, so both kinds of refresh event can be
        // posted.
        if (isZhifu == 1){
            EventBus.getDefault().post(new EventModel.LeaseIndexRefresh());
        }
        // The screen closes after every successful payment, whichever branch ran.
        finish();
    }

    /**
     * Delivered on the main thread, so the reload starts from the UI thread like the other calls
     * to loadBankPayInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.RentCarAddBank event) {
        presenter.loadBankPayInfo(orderSn, isXuzu, isZhifu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released before the activity unregisters, and each happens once per
        // instance.
        presenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_bank_pay_layout;
    }
}
