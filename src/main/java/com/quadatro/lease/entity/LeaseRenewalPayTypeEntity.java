/*
 * Holds one reply whose DataBean lists LeasePaymentEntity options alongside String zujin and
 * daikuan values; payment_list may be null and is returned as stored.
 */
package com.quadatro.lease.entity;

import java.util.List;

public class LeaseRenewalPayTypeEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LeasePaymentEntity> payment_list;
        private String zujin;
        private String daikuan;

        public List<LeasePaymentEntity> getPayment_list() {
            return payment_list;
        }

        public String getZujin() {
            return zujin;
        }

        public String getDaikuan() {
            return daikuan;
        }
    }
}
