/*
 * Base of the coded business errors. getMsg and getErrorMsg return the same text as getMessage.
 * The code lets handlers branch on values the converter maps to no subtype.
 */
package com.quadatro.lease.config.exception;

/**
 * 接口返回的业务错误：code 不是 200 时由 MyGSonConverterFactory 抛出，msg 是服务端给的提示
 */
public class ServiceException extends RuntimeException {
    private final int code;
    private final String msg;

    public ServiceException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return msg;
    }
}
