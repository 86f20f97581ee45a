/*
 * Wraps one reply whose DataBean carries a single kefu_tel string; getData returns null until it
 * is filled.
 */
package com.quadatro.lease.entity;

public class LeaseKeFuEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String kefu_tel;

        public String getKefu_tel() {
            return kefu_tel;
        }
    }
}
