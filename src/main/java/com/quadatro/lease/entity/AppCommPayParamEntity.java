/*
 * data is typed Object, so Gson fills it with a String or a map and callers must check which
 * before use.
 */
package com.quadatro.lease.entity;

/** Pay parameters: data is an Alipay order string or a map holding sign_data. */
public class AppCommPayParamEntity {
    private Object data;

    public Object getData() {
        return data;
    }
}
