// Stand-in for the Alipay SDK's PayTask (not served by the registry): only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * No Alipay here, so a payment is never made: every pay answers "6001" (cancelled by the user),
 * unless a test's own call to {@link #setResultStatus} chose the status to answer. A "9000" answer
 * first calls the order string's notify_url as Alipay's server does for a paid trade.
 */
public class PayTask {
    private static final String NOT_PAID = "6001";
    private static volatile String resultStatus = NOT_PAID;

    public PayTask(Activity activity) {
    }

    /** For tests: the status the next payments answer with; null goes back to "6001". */
    public static void setResultStatus(String status) {
        resultStatus = status == null ? NOT_PAID : status;
    }

    /**
     * This answers at once with the preset status and ignores the activity, so no payment screen
     * is shown. Alipay's payV2 blocks the thread that calls it while the user pays in Alipay's own
     * screen. The "result" entry is always empty here, while a real answer carries the trade
     * details.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = resultStatus;
        if (status.equals("9000")) {
            notifyPaid(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", memo(status));
        return result;
    }

    /** Alipay's asynchronous notice of a paid trade, posted to the notify_url the order string carries. */
    private static void notifyPaid(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        for (String pair : (orderInfo == null ? "" : orderInfo).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String notifyUrl = order.get("notify_url");
        if (notifyUrl == null) {
            return;
        }
        StringBuilder body = new StringBuilder("notify_type=trade_status_sync&trade_status=TRADE_SUCCESS");
        for (String key : new String[]{"app_id", "out_trade_no", "total_amount", "subject"}) {
            body.append('&').append(key).append('=').append(URLEncoder.encode(order.getOrDefault(key, ""), StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(notifyUrl).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            http.getResponseCode();
            http.disconnect();
        } catch (IOException e) {
            // Alipay's server would call again later; the payment itself is made all the same.
        }
    }

    private static String memo(String status) {
        switch (status) {
            case "9000":
                return "支付成功";
            case "8000":
                return "正在处理中";
            case "4000":
                return "订单支付失败";
            case "5000":
                return "重复请求";
            case "6002":
                return "网络连接出错";
            case "6001":
                return "用户中途取消";
            default:
                return "";
        }
    }
}
