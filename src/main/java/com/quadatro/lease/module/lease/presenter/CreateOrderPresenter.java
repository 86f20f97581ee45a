/*
 * Loads the data for an order form and places lease orders, optionally paying the deposit right
 * after. With payType -1 it only creates the order; otherwise it creates the order, requests
 * deposit payment parameters for it, and launches Alipay or WeChat Pay with them. The orderSn
 * field carries the new order number from the create step to the payment callbacks, which pass it
 * to CreateOrderView.onOrderCreated on success. Network steps show the loading dialog and are
 * registered with addSubscription; the payment helper callbacks only show toasts or notify the
 * view.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.LeaseCreateOrderInfo;
import com.quadatro.lease.entity.LeaseCreateOrderPayDepositEntity;
import com.quadatro.lease.entity.LeaseCreateOrderXdEntity;
import com.quadatro.lease.entity.WxPayEntity;
import com.quadatro.lease.module.pay.alipay.AliPayHelper;
import com.quadatro.lease.module.pay.wxpay.WxPayHelper;
import com.quadatro.lease.utils.ToastUtils;

import rx.Observable;
import rx.functions.Func1;

public class CreateOrderPresenter extends BasePresenter {

    /**
     * Set by the create step of submitPayment and read by the payment success callbacks; it holds
     * the last order created through this presenter.
     */
    private String orderSn = "";
    /**
     * Kept for the Alipay call, which needs a Context.
     */
    public Context context;

    public CreateOrderPresenter(Context context, BaseView view) {
        super(context, view);
        this.context = context;
    }

    public void loadOrderInfo(String goodsId, String specId, String cycleId, String dopost) {
        addSubscription(ApiModel.getInstance().getOrderInfo(goodsId, specId, cycleId, dopost)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc() {
                    @Override
                    public void onNext(Object o) {
                        // The emitted object is cast to LeaseCreateOrderInfo; handleOrderInfo runs
                        // HttpFunc's onNext before the view is shown the info.
                        handleOrderInfo((LeaseCreateOrderInfo) o);
                    }

                    public void handleOrderInfo(LeaseCreateOrderInfo entity) {
                        super.onNext(entity);
                        ((CreateOrderView) CreateOrderPresenter.this.view).showOrderInfo(entity);
                    }
                }));

    }

    /**
     * 支付流程：
     * 1. 下单
     * 2. 获取押金支付参数
     * 3. 根据用户选择的支付方式调支付
     *
     * @param payType 0、2支付宝,1微信,-1只下单
     */
    public void submitPayment(Button button, String goodsId, String specId, String cycleId, final int isZmxy, final int payType, String remark, String dopost) {
        //只下单
        if (payType == -1) {
            // Order only: the button is not touched on this path, and the view gets the order
            // number as soon as the order exists.
            addSubscription(ApiModel.getInstance().createLeaseOrder(goodsId, specId, cycleId, isZmxy, payType, remark, dopost)
                    .doOnSubscribe(this::showLoading)
                    .doAfterTerminate(this::hideLoading)
                    .subscribe(new HttpFunc() {
                        @Override
                        public void onNext(Object o) {
                            handleDepositOrder((LeaseCreateOrderXdEntity) o);
                        }

                        public void handleDepositOrder(LeaseCreateOrderXdEntity entity) {
                            super.onNext(entity);
                            CreateOrderPresenter.this.orderSn = entity.getData().getOrder_sn();
                            ((CreateOrderView) CreateOrderPresenter.this.view).onOrderCreated(CreateOrderPresenter.this.orderSn);
                        }
                    }));
        } else {
            // The raw Func1 cast lets the typed lambda be passed to flatMap whatever element type
            // createLeaseOrder declares, so each emitted item must be a LeaseCreateOrderXdEntity
            // at run time. The deposit request starts only after the order is created, and only
            // its result reaches onNext.
            addSubscription(ApiModel.getInstance().createLeaseOrder(goodsId, specId, cycleId, isZmxy, payType, remark, dopost)
                    .flatMap((Func1) ((Func1<LeaseCreateOrderXdEntity, Observable>) xdEntity -> requestDepositPay(goodsId, xdEntity)))
                    .doOnSubscribe(this::showLoading)
                    .doAfterTerminate(this::hideLoading)
                    .subscribe(new HttpFunc() {
                        @Override
                        public void onNext(Object o) {
                            handlePayDeposit((LeaseCreateOrderPayDepositEntity) o);
                        }

                        @Override
                        public void onCompleted() {
                            // Runs after onNext has handed the parameters to the payment helper,
                            // so the button is enabled again at that point rather than when the
                            // payment ends.
                            super.onCompleted();
                            button.setEnabled(true);
                        }

                        public void handlePayDeposit(LeaseCreateOrderPayDepositEntity entity) {
                            super.onNext(entity);
                            // Without payment data nothing is launched; the toast asks the user to
                            // retry, and onCompleted still enables the button.
                            if (entity.getData() == null) {
                                ToastUtils.showToast("数据异常请稍后重试");
                                return;
                            }
                            // A payType other than 0, 1 or 2 launches no payment.
                            switch (payType) {
                                case 0://支付宝支付
                                    // For Alipay the sign data is the order string itself.
                                    payWithAlipay((String) entity.getData().getSign_data());
                                    break;
                                case 2://支付宝支付
                                    payWithAlipay((String) entity.getData().getSign_data());
                                    break;
                                case 1://微信支付
                                    Gson gson = new Gson();
                                    // For WeChat the sign data arrives as a Gson LinkedTreeMap,
                                    // Gson's generic form for an untyped JSON object, so it is
                                    // written back to JSON and read again as WxPayEntity.
                                    WxPayEntity wxPayEntity = gson.fromJson(gson.toJson((LinkedTreeMap) (entity.getData().getSign_data())), WxPayEntity.class);
                                    payWithWechat(wxPayEntity);
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed create or deposit request enables the button again so the
                            // user can retry.
                            button.setEnabled(true);
                        }
                    }));
        }
    }


    /**
     * 保存订单号并获取押金支付参数
     */
    private Observable requestDepositPay(String goodsId, LeaseCreateOrderXdEntity xdEntity) {
        // Stored before the deposit request is made, because only the deposit response reaches
        // onNext and the payment callbacks still need this order number.
        orderSn = xdEntity.getData().getOrder_sn();
        return ApiModel.getInstance().getDepositPayInfo(goodsId, xdEntity.getData().getOrder_sn(), "pay_yajin");
    }


    /**
     * 发起微信支付
     */
    private void payWithWechat(WxPayEntity wxPayEntity) {
        WxPayHelper.getInstance().pay(wxPayEntity, new WxPayHelper.WxPayCallBack() {
            @Override
            public void onSuccess() {
                // On success the user sees a toast and the view gets the stored order number.
                ToastUtils.showToast("支付成功");
                ((CreateOrderView) CreateOrderPresenter.this.view).onOrderCreated(CreateOrderPresenter.this.orderSn);
            }

            @Override
            public void onFailure(String errCode) {
                // Only the codes "fail" and "bad" produce a message; any other code is ignored
                // here.
                switch (errCode) {
                    case "fail":
                        ToastUtils.showToast("支付失败");
                        break;
                    case "bad":
                        ToastUtils.showToast("手机未安装微信或微信版本过低");
                        break;
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("付款已取消");
            }
        });
    }

    /**
     * 发起支付宝支付
     */
    private void payWithAlipay(String orderStr) {
        // Alipay success notifies the view without a toast, unlike the WeChat path.
        new AliPayHelper().pay(context, orderStr, new AliPayHelper.AliPayCallBack() {
            @Override
            public void onSuccess() {
                ((CreateOrderView) CreateOrderPresenter.this.view).onOrderCreated(CreateOrderPresenter.this.orderSn);
            }

            @Override
            public void onFailure(String status) {
                // Statuses not listed here show nothing; success arrives through onSuccess
                // instead.
                switch (status) {
                    case "4000":
                        ToastUtils.showToast("支付失败");
                        break;
                    case "8000":
                        ToastUtils.showToast("支付中");
                        break;
                    case "5000":
                        ToastUtils.showToast("重复请求");
                        break;
                    case "6002":
                        ToastUtils.showToast("网络连接出错");
                        break;
                    case "6004":
                        ToastUtils.showToast("支付结果未知");
                        break;
                    case "6005":
                        ToastUtils.showToast("其它错误");
                        break;
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("付款已取消");
            }
        });
    }
}
