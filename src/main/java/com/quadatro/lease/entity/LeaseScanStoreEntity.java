/*
 * Wraps one reply with a single int shopid, which reads 0 when it is absent or unfilled.
 */
package com.quadatro.lease.entity;

public class LeaseScanStoreEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int shopid;

        public int getShopid() {
            return shopid;
        }
    }
}
