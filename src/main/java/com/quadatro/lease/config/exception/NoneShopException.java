/*
 * Extends RuntimeException rather than ServiceException, so ServiceException handlers miss it and
 * it carries no code.
 */
package com.quadatro.lease.config.exception;

/**
 * 还没有绑定门店（code 4003）
 */
public class NoneShopException extends RuntimeException {
    private final String msg;

    public NoneShopException(String msg) {
        super(msg);
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
