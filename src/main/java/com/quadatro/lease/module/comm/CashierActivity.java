/*
 * Shows a payment screen for an order and sends the payment through CashierPresenter. initData
 * reads the order number, title, amount and isFrom code from the launching Intent and fills the
 * labels, and initView preselects the first payment option with payType 3. The pay button picks a
 * presenter request by isFrom, and the presenter answers through onPayFinished. That callback
 * waits 300 ms on PayHandler, then finishWithResult posts an EventBus event or sets a result and
 * closes the screen. The click handler and the finish path read fields set in initData and
 * initView, so both must run before any click.
 */
package com.quadatro.lease.module.comm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.entity.YmzcOrderEvent;
import com.quadatro.lease.module.comm.presenter.CashierPresenter;
import com.quadatro.lease.module.comm.presenter.CashierView;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 收银台
 */
public class CashierActivity extends BaseActivity implements CashierView {

    @BindView(R.id.pay_order_sn)
    TextView payOrderSn;
    @BindView(R.id.pay_order_label)
    TextView payOrderLabel;
    @BindView(R.id.pay_order_money)
    TextView payOrderMoney;
    @BindView(R.id.pay_wxPay_checkBox)
    CheckBox payWxPayCheckBox;
    @BindView(R.id.pay_aliPay_checkBox)
    CheckBox payAliPayCheckBox;

    @BindView(R.id.pay_order_btu)
    Button payOrderBtu;
    @BindView(R.id.cb_ins)
    CheckBox cbIns;
    @BindView(R.id.ll_ins_agree)
    LinearLayout llInsAgree;
    private CashierPresenter presenter;
    private String orderSn;
    /**
     * Launch code from the isFrom extra, -1 if absent; only 501, 502, 503 and 601 fill labels,
     * send a request or add work before finishing.
     */
    private int isFrom;

    private PayHandler payHandler;
    /**
     * A nonzero value takes precedence over the default shop id when the store id is chosen.
     */
    private int presetId = 0;
    private int zdId;
    private String doPost;
    /**
     * Payment option code sent to the presenter: 3 after the pay_wxPay row is chosen, 2 after the
     * pay_aliPay row.
     */
    private int payType;
    private String orderTitle;
    private String money;
    private String extraText = "";
    /**
     * Toggled by the ll_ins_agree row; the pay button's enabled and clickable state and cbIns are
     * set from it on each toggle.
     */
    private boolean insAgreed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_layout;
    }

    @Override
    protected void initData() {
        setTitleText("收银台");
        initTitleBar();
        presenter = new CashierPresenter(this, this);
        orderSn = getIntent().getStringExtra("order_sn");
        isFrom = getIntent().getIntExtra("isFrom", -1);
        zdId = getIntent().getIntExtra("zdid", 0);
        doPost = getIntent().getStringExtra("dopost");
        orderTitle = getIntent().getStringExtra("order_title");
        money = getIntent().getStringExtra("money");
        String uid = CommUtil.getInstance().getUid();
        int defaultShopId = CommUtil.getInstance().getDefaultShopId();
        int storeId = presetId != 0 ? presetId : defaultShopId;
        switch (isFrom) {
            case 501:
            case 502:
            case 503:
                // String.concat throws NullPointerException when the order_sn extra is missing, so
                // these codes need it.
                payOrderSn.setText("支付订单号：".concat(orderSn));
                payOrderLabel.setText(orderTitle);
                payOrderMoney.setText(CommUtil.getInstance().formatMoney(money));
                break;
            case 601://违章缴纳
                payOrderSn.setText("支付订单号：".concat(orderSn));
                payOrderLabel.setText(orderTitle);
                payOrderMoney.setText(CommUtil.getInstance().formatMoney(money));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and routes the @OnClick ids to onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        payHandler = new PayHandler();
        payWxPayCheckBox.setChecked(true);
        payType = 3;
    }

    @Override
    public void onPayFinished() {
        // Delays finishing by 300 ms through payHandler, which initView must already have created.
        payHandler.postDelayed(this::finishWithResult, 300);
    }

    /**
     * For 503 the launching Intent goes back with refresh=true under result code 32. 501 and 502
     * post LeaseOrderRefresh and 601 posts LeaseWeiZhangPaySuccess. Every path, including an
     * unknown code, reaches finish().
     */
    private void finishWithResult() {
        switch (isFrom) {
            case 501:
            case 502:
                EventBus.getDefault().post(new EventModel.LeaseOrderRefresh());
                finish();
                break;
            case 503:
                postOrderRefresh();
                Intent intent = getIntent();
                intent.putExtra("refresh", true);
                setResult(32, intent);
                break;
            case 601:
                EventBus.getDefault().post(new EventModel.LeaseWeiZhangPaySuccess());
                break;
        }
        finish();
    }

    private void postOrderRefresh() {
        YmzcOrderEvent mYmzcOrderEvent = new YmzcOrderEvent();
        mYmzcOrderEvent.setRefresh(true);
        EventBus.getDefault().post(mYmzcOrderEvent);
    }

    @OnClick({R.id.pay_wxPay_layout, R.id.pay_aliPay_layout, R.id.pay_order_btu, R.id.ll_ins_agree, R.id.tv_ins_link})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_ins_agree://保险
                insAgreed = !insAgreed;
                payOrderBtu.setClickable(insAgreed);
                payOrderBtu.setEnabled(insAgreed);
                cbIns.setChecked(insAgreed);
                break;
            case R.id.pay_wxPay_layout:
                payWxPayCheckBox.setChecked(true);
                payAliPayCheckBox.setChecked(false);
                payType = 3;
                break;
            case R.id.pay_aliPay_layout:
                payWxPayCheckBox.setChecked(false);
                payAliPayCheckBox.setChecked(true);
                payType = 2;
                break;
            case R.id.pay_order_btu:
                // When CommUtil reports a repeat click, only a toast is shown and no request is
                // sent.
                if (CommUtil.getInstance().isRepeatClick()) {
                    ToastUtils.showToast("当前操作太过频繁");
                    return;
                }

                String uid = CommUtil.getInstance().getUid();
                int defaultShopId = CommUtil.getInstance().getDefaultShopId();
                int storeId = presetId != 0 ? presetId : defaultShopId;
                // 501 and 502 send extraText, which starts as an empty string, with a final 0; 503
                // sends tijiao with 1.
                switch (isFrom) {
                    case 501:
                    case 502:
                        presenter.requestOrderPayment(uid, storeId, orderSn, payType, doPost, extraText, 0);
                        break;
                    case 503:
                        presenter.requestOrderPayment(uid, storeId, orderSn, payType, doPost, "tijiao", 1);
                        break;
                    case 601://违章缴纳
                        // 601 asks for payment parameters tagged illegalPay rather than an order
                        // payment.
                        presenter.requestPayParams("illegalPay", payType, orderSn, false);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        payHandler = null;
        super.onDestroy();
    }

    /**
     * A Handler with no overrides, used only to post the delayed finish; its no-argument
     * constructor binds it to the Looper of the thread that runs initView.
     */
    private static class PayHandler extends Handler {

    }

}
