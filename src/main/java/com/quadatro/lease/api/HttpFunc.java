/*
 * Serves as a base RxJava observer for API calls that ignores values and completion and turns each
 * error into a user-facing toast or an analytics report. onError logs the message, then tests the
 * error type in a fixed order, so only the first matching branch runs.
 */
package com.quadatro.lease.api;

import com.baidu.mapapi.NetworkUtil;
import com.google.gson.JsonParseException;
import com.quadatro.lease.MyApplication;
import com.quadatro.lease.config.exception.NoneShopException;
import com.quadatro.lease.config.exception.ServiceException;
import com.quadatro.lease.config.exception.TokenInvalidException;
import com.quadatro.lease.utils.LogUtil;
import com.quadatro.lease.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;

public class HttpFunc<T> implements Observer<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.log("HttpFunc", e.getMessage());
        if (e instanceof HttpException){
            int code = ((HttpException) e).code();
            // Only 404, 500 and 429 show a toast; any other HTTP status is logged and otherwise
            // ignored.
            if (code == 404){
                ToastUtils.showToast("服务器连接失败，请稍后重试");
            } else if (code == 500) {
                ToastUtils.showToast("服务器响应错误，请稍后重试");
            } else if (code == 429){
                ToastUtils.showToast("您当前的操作太频繁了，请稍后重试");
            }
        } else if (e instanceof TokenInvalidException){
            // Token errors end here silently, with no toast and no report.
            return;
        } else if (e instanceof NoneShopException){
            showToast(((NoneShopException) e).getMsg());
        } else if (e instanceof ServiceException){
            showToast(((ServiceException) e).getMsg());
        } else if (e instanceof SocketTimeoutException) {
            ToastUtils.showToast("网络连接超时");
        } else if (e instanceof ConnectException
                || (e.getMessage() != null && e.getMessage().contains("No address associated with hostname"))) {
            // A connect failure or unresolved host is reported as no network only when the device
            // has none; otherwise it is shown as a connection error.
            if (!NetworkUtil.isNetworkAvailable(MyApplication.instance)) {
                ToastUtils.showToast("当前无网络");
            }else {
                ToastUtils.showToast("网络连接异常");
            }
        } else if (e instanceof JsonParseException){
            ToastUtils.showToast("数据解析异常");
        } else {
            // Anything unmatched is printed and sent to the analytics service instead of being
            // shown to the user.
            e.printStackTrace();
            MobclickAgent.reportError(MyApplication.instance, e);
        }
    }
    private void showToast(String msg){
        ToastUtils.showToast(msg);
    }

    @Override
    public void onNext(T t) {

    }
}
