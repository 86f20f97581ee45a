/*
 * payment_list is declared as ArrayList, which Gson fills directly, with each element becoming a
 * LeasePaymentEntity. zujin and daikuan stay strings as sent.
 */
package com.quadatro.lease.entity;

import java.util.ArrayList;

public class LeaseCreateOrderRentInfoEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String zujin;
        private String daikuan;
        private ArrayList<LeasePaymentEntity> payment_list;

        public String getZujin() {
            return zujin;
        }

        public String getDaikuan() {
            return daikuan;
        }

        public ArrayList<LeasePaymentEntity> getPayment_list() {
            return payment_list;
        }
    }
}
