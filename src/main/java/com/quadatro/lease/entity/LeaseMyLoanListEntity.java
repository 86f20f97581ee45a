/*
 * Holds a reply whose data is a list of DataBean rows rather than one object. getData returns null
 * when unfilled; otherwise it returns the stored list itself.
 */
package com.quadatro.lease.entity;

import java.util.List;

public class LeaseMyLoanListEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id and date_id are Strings here, while order_id and status are ints. An absent int reads
         * 0 and an absent String reads null.
         */
        private String id;
        private String date_id;
        private int order_id;
        private String order_sn;
        private String title;
        private String yuegong;
        private String receipt_id;
        private String loan_amount;
        private String last_pay_time;
        private String status_tip;
        /**
         * One of only two numeric fields in a row, so compare it with == rather than equals.
         */
        private int status;

        public String getId() {
            return id;
        }

        public String getDate_id() {
            return date_id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getTitle() {
            return title;
        }

        public String getYuegong() {
            return yuegong;
        }

        public String getReceipt_id() {
            return receipt_id;
        }

        public String getLoan_amount() {
            return loan_amount;
        }

        public String getLast_pay_time() {
            return last_pay_time;
        }

        public String getStatus_tip() {
            return status_tip;
        }

        public int getStatus() {
            return status;
        }
    }
}
