/*
 * Handles the choice of payment method for a lease order. It loads rent info and submits payOrder.
 * What happens next depends on payType: signed data goes to the WeChat or Alipay helper, or a loan
 * audit status is queried. payLoanOrder chains the pay request and the status query into one
 * stream. Errors from both pay paths go to handlePayError, which turns some exception types into
 * dialogs or a locally built loan status. The view, cast to ChoosePayTypeView, receives rent info,
 * loan statuses and refreshPayType after a successful wallet payment.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.config.exception.AddContactException;
import com.quadatro.lease.config.exception.RealNameException;
import com.quadatro.lease.config.exception.ServiceException;
import com.quadatro.lease.entity.LeaseCreateOrderRentInfoEntity;
import com.quadatro.lease.entity.LeaseLoanStatusEntity;
import com.quadatro.lease.entity.WxPayEntity;
import com.quadatro.lease.module.lease.RealNameCertificationActivity;
import com.quadatro.lease.module.lease.RealNameCertificationResultActivity;
import com.quadatro.lease.module.pay.alipay.AliPayHelper;
import com.quadatro.lease.module.pay.wxpay.WxPayHelper;
import com.quadatro.lease.utils.ConfirmDialogUtil;
import com.quadatro.lease.utils.ToastUtils;

import rx.Observable;
import rx.functions.Func1;

public class ChoosePayTypePresenter extends BasePresenter {

    /**
     * Taken directly from the constructor argument, not from contextRef. It is used for dialogs,
     * for starting activities and for the Alipay helper.
     */
    private Context context;

    public ChoosePayTypePresenter(Context context, BaseView view) {
        super(context, view);
        this.context = context;
    }

    public void loadCreateOrderInfo(String goodsId, String orderSn, String dopost) {
        addSubscription(ApiModel.getInstance().getRentInfo(goodsId, orderSn, dopost)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<LeaseCreateOrderRentInfoEntity>() {
                    @Override
                    public void onNext(LeaseCreateOrderRentInfoEntity response) {
                        showRentInfo(response);
                    }

                    public void showRentInfo(LeaseCreateOrderRentInfoEntity response) {
                        super.onNext(response);
                        ((ChoosePayTypeView) view).showRentInfo(response);
                    }
                }));
    }

    public void payOrder(Button button, String goodsId, String orderSn, int payType, String hbFqNum, String dopost) {
        // Disabled before the request. It is enabled again as soon as a response or error arrives,
        // before any payment SDK runs.
        button.setEnabled(false);
        addSubscription(ApiModel.getInstance().payOrder(goodsId, orderSn, payType, hbFqNum, dopost)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<Object>() {
                    @Override
                    public void onNext(Object response) {
                        super.onNext(response);
                        button.setEnabled(true);
                        // A payType not handled below does nothing more after the button is
                        // enabled again.
                        Gson gson = new Gson();
                        // 3：微信支付，2、7：支付宝支付，5：查询贷款审核状态
                        switch (payType) {
                            case 3:
                                LinkedTreeMap wxResponse = (LinkedTreeMap) response;
                                // Here data.sign_data is a nested object. It is turned back into
                                // JSON and parsed into WxPayEntity to get typed fields.
                                LinkedTreeMap signDataMap = (LinkedTreeMap) ((LinkedTreeMap) wxResponse.get("data")).get("sign_data");
                                WxPayEntity signData = gson.fromJson(gson.toJson(signDataMap), WxPayEntity.class);
                                payWithWx(signData);
                                break;
                            case 2:
                            case 7:
                                LinkedTreeMap<String, LinkedTreeMap<String, String>> aliResponse = (LinkedTreeMap<String, LinkedTreeMap<String, String>>)response;
                                // For these types data.sign_data is a plain string, passed to the
                                // Alipay helper as is.
                                String data = aliResponse.get("data").get("sign_data");
                                payWithAli(data);
                                break;
                            case 5:
                                // Only audit_id is used. The status is then fetched for the same
                                // goods and order.
                                LinkedTreeMap loanResponse = (LinkedTreeMap)response;
                                LeaseLoanStatusEntity loanSearch = gson.fromJson(gson.toJson(loanResponse), LeaseLoanStatusEntity.class);
                                loadLoanStatus(goodsId, orderSn, "loansearch", loanSearch.getData().getAudit_id());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        button.setEnabled(true);
                        handlePayError(e);
                    }
                }));
    }

    public void payLoanOrder(Button button, String goodsId, String orderSn, int payType, String hbFqNum, String dopost) {
        button.setEnabled(false);
        // Same request as payOrder, but the response is always treated as a loan response. flatMap
        // turns it into the status query, so one subscriber receives the status and loading covers
        // both calls.
        addSubscription(ApiModel.getInstance().payOrder(goodsId, orderSn, payType, hbFqNum, dopost)
                .flatMap((Func1) (Func1<Object, Observable>) response -> {
                    return requestLoanSearch(goodsId, orderSn, response);
                })
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<LeaseLoanStatusEntity>() {
                    @Override
                    public void onNext(LeaseLoanStatusEntity response) {
                        showLoanStatus(response);
                    }

                    public void showLoanStatus(LeaseLoanStatusEntity response) {
                        super.onNext(response);
                        ((ChoosePayTypeView) view).showLoanStatus(response);
                        // The button stays disabled until the status has been shown, not just
                        // until the pay call returns.
                        button.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        button.setEnabled(true);
                        handlePayError(e);
                    }
                }));
    }

    /**
     * The pay response is re-serialised and parsed as LeaseLoanStatusEntity only to read audit_id
     * for the follow-up query with the "loansearch" action.
     */
    private static Observable requestLoanSearch(String goodsId, String orderSn, Object response) {
        Gson gson = new Gson();
        LinkedTreeMap loanResponse = (LinkedTreeMap)response;
        LeaseLoanStatusEntity loanSearch = gson.fromJson(gson.toJson(loanResponse), LeaseLoanStatusEntity.class);
        return ApiModel.getInstance().getLoanStatus(goodsId, orderSn, "loansearch", loanSearch.getData().getAudit_id());
    }

    private void handlePayError(Throwable e) {
        // The types are checked in this order. An exception of none of these types, or a
        // ServiceException with a different code, gets nothing beyond the base onError.
        if (e instanceof RealNameException) {
            // Confirm opens real-name certification and passes the phone carried by the exception.
            // Cancel does nothing.
            ConfirmDialogUtil.show(context, "提示", ((RealNameException) e).getMsg(), "取消", "去认证", new ConfirmDialogUtil.OnClickListener() {
                @Override
                public void onConfirm() {
                    context.startActivity(new Intent(context, RealNameCertificationActivity.class)
                            .putExtra("phone", ((RealNameException) e).getPhone()));
                }

                @Override
                public void onCancel() {

                }
            }, "showAuthDialog");
        } else if (e instanceof AddContactException) {
            // Confirm opens the certification result screen with isShowAddContact set to true.
            ConfirmDialogUtil.show(context, "提示", "请先添加紧急联系人", "取消", "去添加", new ConfirmDialogUtil.OnClickListener() {
                @Override
                public void onConfirm() {
                    context.startActivity(new Intent(context, RealNameCertificationResultActivity.class)
                            .putExtra("isShowAddContact", true));
                }

                @Override
                public void onCancel() {

                }
            }, "showAddContactDialog");
        } else if (e instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) e;
            // For this code a status entity is built locally, with audit_stat 7 and the server
            // message as its tip. It is handed to the view's usual loan-status display as if the
            // status query had returned it.
            if (serviceException.getCode() == 300048) {
                LeaseLoanStatusEntity loanStatusEntity = new LeaseLoanStatusEntity();
                loanStatusEntity.getData().setAudit_stat(7);
                loanStatusEntity.getData().setAudit_tip(serviceException.getMsg());
                ((ChoosePayTypeView) view).showLoanStatus(loanStatusEntity);
            }
        }
    }

    // 查询是否通过
    public void loadLoanStatus(String goodsId, String orderSn, String dopost, int auditId) {
        // Called from payOrder for payType 5, with the audit id read from the pay response and the
        // same goods and order.
        addSubscription(ApiModel.getInstance().getLoanStatus(goodsId, orderSn, dopost, auditId)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<LeaseLoanStatusEntity>() {
                    @Override
                    public void onNext(LeaseLoanStatusEntity response) {
                        showLoanStatus(response);
                    }

                    public void showLoanStatus(LeaseLoanStatusEntity response) {
                        super.onNext(response);
                        ((ChoosePayTypeView) view).showLoanStatus(response);
                    }
                }));
    }

    // 微信支付
    private void payWithWx(WxPayEntity signData) {
        // On success it shows a toast and asks the view to refresh the payment type.
        WxPayHelper.getInstance().pay(signData, new WxPayHelper.WxPayCallBack() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast("支付成功");
                ((ChoosePayTypeView) view).refreshPayType();
            }

            @Override
            public void onFailure(String msg) {
                // Only "fail" and "bad" show a toast. Any other failure message shows nothing.
                switch (msg) {
                    case "fail":
                        ToastUtils.showToast("支付失败");
                        break;
                    case "bad":
                        ToastUtils.showToast("手机未安装微信或微信版本过低");
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("付款已取消");
            }
        });
    }

    // 支付宝支付
    private void payWithAli(String signData) {
        AliPayHelper aliPayHelper = new AliPayHelper();
        // Unlike the WeChat path, success shows no toast and only refreshes the view. Failures
        // arrive as the helper's result code strings, and any code not listed shows no toast.
        aliPayHelper.pay(context, signData,new AliPayHelper.AliPayCallBack() {
            @Override
            public void onSuccess() {
                ((ChoosePayTypeView) view).refreshPayType();
            }

            @Override
            public void onFailure(String msg) {
                switch (msg) {
                    case "6005":
                        ToastUtils.showToast("其它错误");
                        break;
                    case "6004":
                        ToastUtils.showToast("支付结果未知");
                        break;
                    case "6002":
                        ToastUtils.showToast("网络连接出错");
                        break;
                    case "5000":
                        ToastUtils.showToast("重复请求");
                        break;
                    case "4000":
                        ToastUtils.showToast("支付失败");
                        break;
                    case "8000":
                        ToastUtils.showToast("支付中");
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
