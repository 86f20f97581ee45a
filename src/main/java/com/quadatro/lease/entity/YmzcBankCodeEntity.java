/*
 * Holds a reply's msg beside data, whose only field is sms_id. data may be null.
 */
package com.quadatro.lease.entity;

public class YmzcBankCodeEntity {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sms_id;

        public String getSms_id() {
            return sms_id;
        }
    }
}
