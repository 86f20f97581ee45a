/*
 * sign_data is an Object, so Gson yields a String, number, list or map depending on the JSON, and
 * callers must check its type.
 */
package com.quadatro.lease.entity;

public class LeaseCreateOrderPayDepositEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Object sign_data;

        public Object getSign_data() {
            return sign_data;
        }
    }
}
