/*
 * Runs an Alipay payment on a worker thread and reports the outcome through AliPayCallBack on the
 * handler's thread. pay stores the callback and starts a thread for doPay, which blocks in
 * PayTask.payV2 and then posts the result map as message 1000. AliPayHandler maps the result
 * status to onSuccess, onFailure or onCancel and then clears the callback. The callback sits in a
 * static field shared by all helpers, so each pay call must pass its own callback.
 */
package com.quadatro.lease.module.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Function:调用支付宝支付类
 */
public class AliPayHelper {
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates the helper, and callbacks run on that thread.
     */
    private AliPayHandler handler = new AliPayHandler(this);
    private static AliPayCallBack callBack;

    public void pay(Context context, final String orderInfo, AliPayCallBack callback) {
        this.callBack = callback;
        Runnable payRunnable = () -> doPay(context, orderInfo);
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void doPay(Context context, String orderInfo) {
        // The context must be an Activity, because it is cast for PayTask.
        PayTask alipay = new PayTask((Activity) context);
        Map<String, String> result = alipay.payV2(orderInfo, true);

        Message msg = new Message();
        msg.what = 1000;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    private static class AliPayHandler extends Handler {
        private final WeakReference<AliPayHelper> helperRef;

        private AliPayHandler(AliPayHelper payHelper) {
            helperRef = new WeakReference<>(payHelper);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // The handler holds the helper only weakly, so once the helper has been collected its
            // result is dropped.
            if (helperRef.get() == null) {
                return;
            }

            if (callBack == null) {
                return;
            }

            if (msg.what == 1000) {
                Map<String, String> resultMap = (Map<String, String>) msg.obj;
                PayResult payResult = new PayResult(resultMap);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String resultStatus = payResult.getResultStatus(); // 支付结果状态码
                // Only "9000" reports success and only "6001" reports a cancel; the other listed
                // codes go to onFailure with the code string itself, and an unlisted code calls
                // nothing.
                switch (resultStatus) {
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    case "9000":
                        callBack.onSuccess();
                        break;
                    case "8000"://支付结果确认中
                        callBack.onFailure(resultStatus);
                        break;
                    case "4000"://订单支付失败
                        callBack.onFailure(resultStatus);
                        break;
                    case "5000"://重复请求
                        callBack.onFailure(resultStatus);
                        break;
                    case "6001"://用户中途取消
                        callBack.onCancel();
                        break;
                    case "6002"://网络连接出错
                        callBack.onFailure(resultStatus);
                        break;
                    case "6004":
                        callBack.onFailure(resultStatus);
                        break;
                    case "6005":
                        callBack.onFailure(resultStatus);
                        break;
                    default:
                        break;
                }
            }
            // The callback is cleared even when no branch called it, so one result ends that
            // callback's use; removeMessages also drops any other queued 1000 message.
            removeMessages(1000);
            callBack = null;
        }
    }

    //支付回调
    public interface AliPayCallBack {
        void onSuccess();

        void onFailure(String msg);

        void onCancel();
    }

}
