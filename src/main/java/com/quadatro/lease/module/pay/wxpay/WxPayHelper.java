package com.quadatro.lease.module.pay.wxpay;

import android.content.Context;

import com.quadatro.lease.entity.WXAuthRespEntity;
import com.quadatro.lease.entity.WxPayEntity;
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
        req.timeStamp = String.valueOf(order.getTimestamp());
        req.sign = order.getSign();
        api.sendReq(req);
    }

    public void onPayResult(int errCode) {
        if (payCallback == null) {
            return;
        }
        if (errCode == 0) {
            payCallback.onSuccess();
        } else if (errCode == -1 || errCode == -3 || errCode == -4) {
            payCallback.onFailure("fail");
        } else if (errCode == -2) {
            payCallback.onCancel();
        }
        payCallback = null;
    }

    public void handlePayResult(int errCode) {
        onPayResult(errCode);
    }

    public void onAuthResult(WXAuthRespEntity resp) {
        int errCode = resp.errCode;
        if (authCallback == null) {
            return;
        }
        if (errCode == 0) {
            authCallback.onSuccess(resp);
        } else if (errCode == -3 || errCode == -4) {
            authCallback.onFailure("fail");
        } else if (errCode == -2) {
            authCallback.onCancel();
        }
        authCallback = null;
    }

    private boolean isPayAvailable() {
        boolean isPaySupported = api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 0x22000001;
        return isPaySupported;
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
