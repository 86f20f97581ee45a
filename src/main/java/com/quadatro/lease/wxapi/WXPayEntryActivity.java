/*
 * Lives only long enough to pass WeChat's launch intent to the SDK and then closes itself. The SDK
 * calls back through IWXAPIEventHandler: only pay responses are passed on, as the raw errCode, to
 * the WxPayHelper singleton, and requests from WeChat are ignored.
 */
package com.quadatro.lease.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.quadatro.lease.module.pay.wxpay.WxPayHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调。微信只把支付结果交给本应用的这个页面（包名 + .wxapi.WXPayEntryActivity）：
 * SDK 校验并解析微信的 intent，结果码交给 WxPayHelper 里等待的支付页面，随后关闭，没有布局。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same app id that MyApplication registers with WeChat.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "wx_app_id_placeholder");
        // An intent that is not WeChat's (wrong token or checksum) reaches no handler.
        api.handleIntent(getIntent(), this);
        // Finishing inside onCreate with no content view means this screen never appears, and the
        // user lands back on the activity below it.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // WeChat's pay codes: 0 paid, -1 error, -2 cancelled.
            WxPayHelper.getInstance().onPayResult(resp.errCode);
        }
    }
}
