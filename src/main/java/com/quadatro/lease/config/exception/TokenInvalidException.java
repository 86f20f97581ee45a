/*
 * Carries only the server message and extends RuntimeException directly, so ServiceException
 * handlers miss it.
 */
package com.quadatro.lease.config.exception;

/**
 * 登录失效（code 401）
 */
public class TokenInvalidException extends RuntimeException {
    public TokenInvalidException(String msg) {
        super(msg);
    }
}
