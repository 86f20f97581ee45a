/*
 * Keeps only the resultStatus entry of an Alipay result map.
 */
package com.quadatro.lease.module.pay.alipay;

import java.util.Map;

/**
 * 支付宝 payV2 的返回结果，resultStatus 是结果状态码（9000 成功，6001 取消……）
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            // A null map leaves resultStatus null.
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
