/*
 * A ServiceException subtype; when built by the converter, phone is an empty string, never null,
 * if the reply had no mobile.
 */
package com.quadatro.lease.config.exception;

/**
 * 需要先实名认证（code 4001），phone 是服务端返回的 data.mobile
 */
public class RealNameException extends ServiceException {
    private final String phone;

    public RealNameException(int code, String msg, String phone) {
        super(code, msg);
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
