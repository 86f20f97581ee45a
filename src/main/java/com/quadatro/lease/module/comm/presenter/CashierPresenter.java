/*
 * Fetches payment parameters for an order from the server, hands them to the Alipay or WeChat Pay
 * helper, and reports the end of the payment to the view. Two request methods use different
 * endpoints and data shapes: requestOrderPayment reads the parameters from a "sign_data" entry
 * inside a map, while requestPayParams reads them from the data object itself. Both show a loading
 * indicator while the request runs and add their subscription to the base presenter. Every payment
 * callback casts mView to CashierView, so the view given to the constructor must implement it.
 */
package com.quadatro.lease.module.comm.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.AppCommPayParamEntity;
import com.quadatro.lease.entity.WxPayEntity;
import com.quadatro.lease.module.pay.alipay.AliPayHelper;
import com.quadatro.lease.module.pay.wxpay.WxPayHelper;
import com.quadatro.lease.utils.ToastUtils;

import rx.Subscription;

public class CashierPresenter extends BasePresenter {

    /**
     * Same Context that is passed to super; startAliPay hands it to AliPayHelper.pay.
     */
    public Context context;

    public CashierPresenter(Context mContext, BaseView mView) {
        super(mContext, mView);
        context = mContext;
    }

    /**
     * 还至订单
     *
     * @param payMode 支付方式 2支付宝 3微信
     */
    public void requestOrderPayment(String uid, int shopId, String orderSn, int payMode,
                                    String dopost, String flag, int isYq) {
        // 微信支付时接口参数传1
        Subscription orderSubscription = ApiModel.getInstance().
                getRepayParams(uid, shopId, orderSn, payMode == 3 ? 1 : payMode, dopost,
                        flag, isYq)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<AppCommPayParamEntity>() {
                    // A null entity starts no payment and calls no view method. The switch checks
                    // the caller's payMode, where 3 means WeChat, not the 1 that was sent to the
                    // server.
                    @Override
                    public void onNext(AppCommPayParamEntity entity) {
                        super.onNext(entity);
                        if (entity != null) {
                            switch (payMode) {
                                case 2: //支付宝
                                    // Here data is a map whose "sign_data" entry holds the Alipay
                                    // order string; a missing key passes null on. alwaysNotify is
                                    // false on this path, so failure and cancel never notify the
                                    // view.
                                    LinkedTreeMap<String, String> aliPayData = (LinkedTreeMap<String, String>) entity.getData();
                                    String sign_data = aliPayData.get("sign_data");
                                    startAliPay(sign_data, false);
                                    break;
                                case 3: //微信
                                    Gson gson = new Gson();
                                    // For WeChat, "sign_data" is a nested map, not a string. It is
                                    // written back to JSON and parsed again so that Gson can fill
                                    // WxPayEntity's fields from the map's keys.
                                    LinkedTreeMap wxPayData = (LinkedTreeMap) entity.getData();
                                    WxPayEntity payEntity = gson.fromJson(gson.toJson(wxPayData.get("sign_data")), WxPayEntity.class);
                                    startWxPay(payEntity, false);
                                    break;
                                // Any other payMode still fetches parameters but starts no payment
                                // and calls no view method.
                                default:
                                    break;
                            }
                        }
                    }
                });
        // Adds the request to the base presenter's subscriptions alongside any others this
        // presenter has started.
        this.addSubscription(orderSubscription);
    }

    /**
     * 订单支付
     *
     * @param orderSn      订单编号
     * @param payType      支付类型 2支付宝  3微信
     * @param alwaysNotify 支付失败或取消时是否回调支付结束
     */
    public void requestPayParams(String feeType, int payType, String orderSn, boolean alwaysNotify) {
        // Unlike requestOrderPayment, payType is sent to the server unchanged. The alwaysNotify
        // flag is passed through to the helper callbacks.
        Subscription orderSubscriber = ApiModel.getInstance().getPayParams(feeType, payType, orderSn)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<AppCommPayParamEntity>() {
                    @Override
                    public void onNext(AppCommPayParamEntity entity) {
                        if (entity != null) {
                            switch (payType) {
                                case 2: //支付宝
                                    // On this endpoint the Alipay data is the order string itself.
                                    // Any other type throws ClassCastException here.
                                    String sign_data = (String) entity.getData();
                                    startAliPay(sign_data, alwaysNotify);
                                    break;
                                case 3: //微信
                                    Gson gson = new Gson();
                                    // Here the whole data object is converted to a WxPayEntity by
                                    // a JSON round trip, with no "sign_data" lookup.
                                    WxPayEntity payEntity = gson.fromJson(gson.toJson(entity.getData()), WxPayEntity.class);
                                    startWxPay(payEntity, alwaysNotify);
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                });
        this.addSubscription(orderSubscriber);
    }

    //微信支付
    private void startWxPay(WxPayEntity entity, final boolean alwaysNotify) {
        // Success always notifies the view. Failure and cancel notify it only when alwaysNotify is
        // set.
        WxPayHelper.getInstance().pay(entity, new WxPayHelper.WxPayCallBack() {
            @Override
            public void onSuccess() {
                // Success always shows a toast before notifying the view, whatever alwaysNotify
                // is.
                ToastUtils.showToast("支付成功");
                ((CashierView) mView).onPayFinished();
            }

            @Override
            public void onFailure(String errorMsg) {
                if (alwaysNotify) {
                    ((CashierView) mView).onPayFinished();
                }
                // Only "bad" and "fail" show a toast. Any other message is silent apart from the
                // optional notification above.
                switch (errorMsg) {
                    case "bad":
                        ToastUtils.showToast("手机未安装微信或微信版本过低");
                        break;
                    case "fail":
                        ToastUtils.showToast("支付失败");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("付款已取消");
                if (alwaysNotify) {
                    ((CashierView) mView).onPayFinished();
                }
            }
        });
    }

    //支付宝支付
    private void startAliPay(String sign_data, final boolean alwaysNotify) {
        // A new AliPayHelper is created for each payment, while WeChat goes through the shared
        // WxPayHelper instance.
        AliPayHelper aliPayHelper = new AliPayHelper();
        aliPayHelper.pay(context, sign_data, new AliPayHelper.AliPayCallBack() {
            // Alipay success notifies the view with no toast.
            @Override
            public void onSuccess() {
                ((CashierView) mView).onPayFinished();
            }

            @Override
            public void onFailure(String resultStatus) {
                // With alwaysNotify set, the view is notified before the status toast for every
                // code, including 8000.
                if (alwaysNotify) {
                    ((CashierView) mView).onPayFinished();
                }
                // Each known Alipay status code maps to its own toast. An unlisted code shows
                // nothing.
                switch (resultStatus) {
                    case "8000":
                        ToastUtils.showToast("支付中");
                        break;
                    case "4000":
                        ToastUtils.showToast("支付失败");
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
                    default:
                        break;
                }
            }

            // Cancel notifies the view only when alwaysNotify is set.
            @Override
            public void onCancel() {
                ToastUtils.showToast("付款已取消");
                if (alwaysNotify) {
                    ((CashierView) mView).onPayFinished();
                }
            }
        });
    }

}
