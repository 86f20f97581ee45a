/*
 * Drives the renewal screen through three server calls and two payment helpers. getRenewalInfo
 * hands the periods to the view and then chains into getPaymentList for the preselected period.
 * pay posts the chosen period and method, and its answer branches on payType into the WeChat
 * helper, the Alipay helper or a loan status query. Every call is registered with addSubscription
 * and wrapped in showLoading and hideLoading. Every result reaches the screen only by casting view
 * to OrderRenewalView.
 */
package com.quadatro.lease.module.lease.presenter;

import android.content.Context;
import android.widget.Button;

import com.google.gson.Gson;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.config.exception.ServiceException;
import com.quadatro.lease.entity.LeaseLoanStatusEntity;
import com.quadatro.lease.entity.LeaseRenewalEntity;
import com.quadatro.lease.entity.LeaseRenewalPayTypeEntity;
import com.quadatro.lease.entity.WxPayEntity;
import com.quadatro.lease.module.pay.alipay.AliPayHelper;
import com.quadatro.lease.module.pay.wxpay.WxPayHelper;
import com.quadatro.lease.utils.ToastUtils;

import java.util.Map;

/**
 * Presenter for order renewal: loads the renewal periods, the payment choices of a period, and
 * pays the renewal by WeChat, Alipay (also Huabei instalments) or a bank rent loan. Views must
 * implement OrderRenewalView.
 */
public class OrderRenewalPresenter extends BasePresenter {

    /**
     * Kept for the Alipay call, which needs the activity.
     */
    private Context context;

    public OrderRenewalPresenter(Context context, BaseView view) {
        super(context, view);
        this.context = context;
    }

    /**
     * After the periods are shown, the payment choices of the period the server preselects
     * (date_id) are loaded too.
     */
    public void getRenewalInfo(String dopost, String orderSn, String flag) {
        // getPaymentList is started from inside onNext, so its request begins before this call's
        // doAfterTerminate hides the loading indicator.
        addSubscription(ApiModel.getInstance().getRenewalInfo(dopost, orderSn, flag)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<LeaseRenewalEntity>() {
                    @Override
                    public void onNext(LeaseRenewalEntity response) {
                        // super.onNext runs HttpFunc's own handling of the response before the
                        // view is updated.
                        super.onNext(response);
                        ((OrderRenewalView) view).showRenewal(response);
                        // Without data there is no date_id, so the periods are shown but no
                        // payment list is requested.
                        if (response.getData() != null) {
                            // The flag is fixed to get_payment_list, while dopost and orderSn are
                            // passed on unchanged from the renewal call.
                            getPaymentList(dopost, orderSn, "get_payment_list", response.getData().getDate_id());
                        }
                    }
                }));
    }

    /**
     * Public, so the choices can be reloaded for any dateId. The result goes only to showPayTypes.
     */
    public void getPaymentList(String dopost, String orderSn, String flag, int dateId) {
        addSubscription(ApiModel.getInstance().getRenewalPayTypes(dopost, orderSn, flag, dateId)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<LeaseRenewalPayTypeEntity>() {
                    @Override
                    public void onNext(LeaseRenewalPayTypeEntity response) {
                        super.onNext(response);
                        ((OrderRenewalView) view).showPayTypes(response);
                    }
                }));
    }

    /**
     * The answer is untyped: data.sign_data is the WeChat pay object (3) or the Alipay order
     * string (2, 7); for the bank loan (5) data.audit_id leads to the audit state. The button the
     * activity disabled is enabled again as soon as an answer arrives.
     */
    public void pay(Button btnNext, String dopost, String orderSn, String flag, int dateId, int payType, String hbFqNum) {
        // hbFqNum is passed to payRenewal untouched. The answer type is Object, so the fields
        // below are read from nested Maps by key.
        addSubscription(ApiModel.getInstance().payRenewal(dopost, orderSn, flag, dateId, payType, hbFqNum)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<Object>() {
                    @Override
                    public void onNext(Object response) {
                        super.onNext(response);
                        // Enabled before any branch runs, so the user can retry whatever the
                        // payment helper reports next.
                        btnNext.setEnabled(true);
                        Gson gson = new Gson();
                        // The top level and its data entry are both cast to Map. For payType 5 the
                        // whole response is parsed again instead.
                        Map<?, ?> data = (Map<?, ?>) ((Map<?, ?>) response).get("data");
                        // Any payType other than 3, 2, 7 or 5 matches no case, so only the button
                        // is enabled again.
                        switch (payType) {
                            case 3:
                                // sign_data arrives as a generic map, so it is written back to
                                // JSON and read again as WxPayEntity to get typed fields.
                                payWithWx(gson.fromJson(gson.toJson(data.get("sign_data")), WxPayEntity.class));
                                break;
                            case 2:
                            case 7:
                                // sign_data is already a string here and is handed over as is.
                                // Types 2 and 7 share this path and differ only in what was sent
                                // with the request.
                                payWithAli((String) data.get("sign_data"));
                                break;
                            case 5:
                                // The whole response, not only data, is converted so that
                                // getData().getAudit_id() can be read as an int.
                                LeaseLoanStatusEntity loan = gson.fromJson(gson.toJson(response), LeaseLoanStatusEntity.class);
                                // id is sent empty and dopost is loansearch. The audit id from the
                                // pay answer picks the audit, and the result ends in
                                // showLoanStatus.
                                queryLoanStatus("", orderSn, "loansearch", loan.getData().getAudit_id());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Enabled on errors too, so a failed request does not leave the pay button
                        // disabled.
                        btnNext.setEnabled(true);
                        // The three-factor refusal is shown as audit state 7, as on the pay-type
                        // screen.
                        if (e instanceof ServiceException && ((ServiceException) e).getCode() == 300048) {
                            // getData() is used at once, so a new LeaseLoanStatusEntity must
                            // create its data object itself. Errors without this code get only
                            // super.onError.
                            LeaseLoanStatusEntity loan = new LeaseLoanStatusEntity();
                            loan.getData().setAudit_stat(7);
                            // The server's message becomes the tip shown with the audit state.
                            loan.getData().setAudit_tip(((ServiceException) e).getMsg());
                            ((OrderRenewalView) view).showLoanStatus(loan);
                        }
                    }
                }));
    }

    /**
     * id goes out as id and auditId as audit_id; the server answers the order's latest audit.
     */
    public void queryLoanStatus(String id, String orderSn, String dopost, int auditId) {
        // Each answer is passed to showLoanStatus unchanged, whatever its audit state.
        addSubscription(ApiModel.getInstance().getLoanStatus(id, orderSn, dopost, auditId)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<LeaseLoanStatusEntity>() {
                    @Override
                    public void onNext(LeaseLoanStatusEntity response) {
                        super.onNext(response);
                        ((OrderRenewalView) view).showLoanStatus(response);
                    }
                }));
    }

    /**
     * Only success reaches the view. A failure or a cancel ends in a toast, and the screen stays
     * as it was.
     */
    private void payWithWx(WxPayEntity signData) {
        WxPayHelper.getInstance().pay(signData, new WxPayHelper.WxPayCallBack() {
            @Override
            public void onSuccess() {
                ((OrderRenewalView) view).onRenewalSuccess();
            }

            @Override
            public void onFailure(String msg) {
                // msg is matched against the two values the helper reports: "fail" means the
                // payment failed, and "bad" means WeChat is missing or too old. Any other value
                // shows no toast.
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

    private void payWithAli(String signData) {
        // A new AliPayHelper is made for each payment and given the stored context. Unlike
        // payWithWx, every failure shows the same toast whatever msg says.
        new AliPayHelper().pay(context, signData, new AliPayHelper.AliPayCallBack() {
            @Override
            public void onSuccess() {
                ((OrderRenewalView) view).onRenewalSuccess();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast("支付失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("付款已取消");
            }
        });
    }
}
