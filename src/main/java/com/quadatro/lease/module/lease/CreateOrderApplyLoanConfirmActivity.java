/*
 * Confirms a payment order before the bank payment step. initParams reads the order number and
 * three integer flags from the launching Intent, initData creates the presenter and requests the
 * pay info, and the presenter calls showOrderDetail to fill the screen. The user requests an SMS
 * code and submits it. When the presenter reports success through showVerifyResult, the activity
 * opens BankPayActivity with the order number, loaded amount and flags, then finishes.
 */
package com.quadatro.lease.module.lease;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.LeaseOrderDetailGetThCodeEntity;
import com.quadatro.lease.entity.NomalEntity;
import com.quadatro.lease.module.lease.presenter.CreateOrderApplyLoanConfirmPresenter;
import com.quadatro.lease.module.lease.presenter.CreateOrderApplyLoanConfirmView;
import com.quadatro.lease.widget.EditTextView;

public class CreateOrderApplyLoanConfirmActivity extends BaseActivity implements CreateOrderApplyLoanConfirmView {

    @BindView(R.id.tv_top_tip)
    TextView tvTopTip;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_pay_to_user)
    TextView tvPayToUser;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.etv_code)
    EditTextView etvCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Read from the order_sn extra and passed unchanged to every presenter call. It is null if the
     * launcher did not set it.
     */
    private String orderSn;

    private String storeName = "";

    /**
     * Amount from the loaded detail, shown after a yen sign and forwarded to BankPayActivity. It
     * stays empty if no detail arrived before verification succeeds.
     */
    private String money = "";

    private String payToUser = "";

    private String payTime = "";

    private String phone = "";

    private CreateOrderApplyLoanConfirmPresenter presenter;

    /**
     * isXuzu, isZhifu and isFrom default to 0 when their extra is missing and are only passed
     * through to BankPayActivity.
     */
    private int isXuzu = 0;

    private String pageTitle = "";

    private int isZhifu = 0;

    private int isFrom = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_order_apply_loan_confirm_layout;
    }

    // Runs before initData, which loads the pay info with orderSn read here
    @Override
    protected void initParams() {
        initToolbar();
        setTitleText("信息确认");
        orderSn = getIntent().getStringExtra("order_sn");
        isXuzu = getIntent().getIntExtra("is_xuzu",0);
        isZhifu = getIntent().getIntExtra("is_zhifu",0);
        isFrom = getIntent().getIntExtra("isFrom",0);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData() {
        presenter = new CreateOrderApplyLoanConfirmPresenter(this, this);
        presenter.loadOrderDetail(orderSn, "show_pay_info");
    }

    @OnClick({R.id.btn_get_code, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // Passes the button, the order number and the action name sendVerifyCode. Submit
                // sends the typed code under payConfirm, with no length check here.
                presenter.sendVerifyCode(btnGetCode, orderSn, "sendVerifyCode");
                break;
            case R.id.btn_submit:
                presenter.submitVerifyCode(orderSn, "payConfirm", etvCode.getText().toString());
                break;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showOrderDetail(LeaseOrderDetailGetThCodeEntity entity) {
        // A null entity leaves the views and stored strings unchanged. Otherwise, for example,
        // money "1200" is shown as "¥1200".
        if(entity != null){
            storeName = entity.getData().getStore();
            money = entity.getData().getDai_money();
            payToUser = entity.getData().getFkdx();
            payTime = entity.getData().getHkrq();
            phone = entity.getData().getMobile();

            tvTopTip.setText(storeName);
            tvMoney.setText("¥"+money);
            tvPayToUser.setText(payToUser);
            tvPayTime.setText(payTime);
            tvPhone.setText(phone);
        }
    }

    @Override
    public void showVerifyResult(NomalEntity data) {
        // Starts the payment screen with fixed page_title and title texts, then finishes this
        // screen so it does not remain under the payment step.
        startActivity(new Intent(CreateOrderApplyLoanConfirmActivity.this, BankPayActivity.class)
                .putExtra("order_sn", orderSn)
                .putExtra("money", money).putExtra("is_zhifu",isZhifu)
                .putExtra("is_xuzu",isXuzu)
                .putExtra("page_title","支付首月租金").putExtra("isFrom",isFrom).putExtra("title","总租金"));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is only created in initData, so the check covers destruction before it exists.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
