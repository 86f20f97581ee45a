/*
 * Exposes the pay parameters through getters only. Gson fills the private fields directly, so no
 * setters are needed.
 */
package com.quadatro.lease.entity;

import com.google.gson.annotations.SerializedName;

/** WeChat pay request parameters (sign_data of a pay reply). */
public class WxPayEntity {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String sign;
    /**
     * package is a Java keyword, so the JSON key package is mapped onto packageX.
     */
    @SerializedName("package")
    private String packageX;
    /**
     * timestamp is held as a long and reads 0 when absent.
     */
    private long timestamp;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getSign() {
        return sign;
    }

    public String getPackageX() {
        return packageX;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
