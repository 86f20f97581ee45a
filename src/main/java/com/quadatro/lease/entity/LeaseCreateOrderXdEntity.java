/*
 * Only data.order_sn is read; it stays null when the server omits it.
 */
package com.quadatro.lease.entity;

public class LeaseCreateOrderXdEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_sn;

        public String getOrder_sn() {
            return order_sn;
        }
    }
}
