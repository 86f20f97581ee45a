/*
 * errCode is a public field, read and written directly without accessors.
 */
package com.quadatro.lease.entity;

/** Result of a WeChat authorisation. */
public class WXAuthRespEntity {
    public int errCode;
}
