/*
 * A ServiceException subtype, so catch it before any general ServiceException handler.
 */
package com.quadatro.lease.config.exception;

/**
 * 需要先添加紧急联系人（code 4002）
 */
public class AddContactException extends ServiceException {
    public AddContactException(int code, String msg) {
        super(code, msg);
    }
}
