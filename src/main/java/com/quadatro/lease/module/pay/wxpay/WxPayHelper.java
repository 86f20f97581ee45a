/*
 * Keeps one process-wide WeChat API handle and turns WeChat pay and login responses into
 * callbacks. register must run before pay, since isPayAvailable reads api, which the constructor
 * leaves null. pay stores the callback and sends a PayReq built from the order. The response comes
 * back later through onPayResult or handlePayResult, which call the stored callback at most once
 * and then clear it.
 */
package com.quadatro.lease.module.pay.wxpay;

import android.content.Context;

import com.quadatro.lease.entity.WXAuthRespEntity;
import com.quadatro.lease.entity.WxPayEntity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Function:微信支付帮助类
 */
public class WxPayHelper {

    private IWXAPI api;

    private WxPayCallBack payCallback;
    private WxAuthCallBack authCallback;

    private static WxPayHelper instance;

    private WxPayHelper() {
        api = null;
    }

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * racing threads from each building one.
     */
    public static WxPayHelper getInstance() {
        if (instance == null) {
            synchronized (WxPayHelper.class) {
                if (instance == null) {
                    instance = new WxPayHelper();
                }
            }
        }
        return instance;
    }

    public void register(Context context, String appid) {
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appid);
    }

    public void pay(WxPayEntity order, WxPayCallBack callBack) {
        payCallback = callBack;
        // When WeChat is missing or too old, the callback fails at once and no request is sent.
        if (!isPayAvailable()) {
            // "bad" is what the callers show as 微信未安装或版本过低
            callBack.onFailure("bad");
            return;
        }
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.packageValue = order.getPackageX();
        req.nonceStr = order.getNoncestr();
        // The order timestamp is turned into a String because the PayReq field holds it as text.
        req.timeStamp = String.valueOf(order.getTimestamp());
        req.sign = order.getSign();
        api.sendReq(req);
    }

    public void onPayResult(int errCode) {
        if (payCallback == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            payCallback.onSuccess();
        } else if (errCode == BaseResp.ErrCode.ERR_COMM || errCode == BaseResp.ErrCode.ERR_SENT_FAILED || errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            payCallback.onFailure("fail");
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            payCallback.onCancel();
        }
        // Error codes outside the three handled groups, such as ERR_UNSUPPORT, call nothing, yet
        // the callback is still cleared.
        payCallback = null;
    }

    public void handlePayResult(int errCode) {
        onPayResult(errCode);
    }

    public void onAuthResult(WXAuthRespEntity resp) {
        // resp must be non-null, since errCode is read before the callback check; unlike the pay
        // path, ERR_COMM is not mapped here, so it calls nothing.
        int errCode = resp.errCode;
        if (authCallback == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            authCallback.onSuccess(resp);
        } else if (errCode == BaseResp.ErrCode.ERR_SENT_FAILED || errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            authCallback.onFailure("fail");
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            authCallback.onCancel();
        }
        authCallback = null;
    }

    private boolean isPayAvailable() {
        // Paying needs the WeChat app to be installed and to report an API level of at least
        // PAY_SUPPORTED_SDK_INT.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    //支付回调
    public interface WxPayCallBack {
        void onSuccess();

        void onFailure(String msg);

        void onCancel();
    }

    // 微信登陆回调
    public interface WxAuthCallBack {
        void onSuccess(WXAuthRespEntity authResp);

        void onFailure(String msg);

        void onCancel();
    }
}
