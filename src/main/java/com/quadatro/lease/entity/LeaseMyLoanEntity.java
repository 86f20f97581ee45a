/*
 * Holds one reply about a single item in a DataBean that has mostly String fields, several int ids
 * and flags, and one nested BankBean. Every class is getter-only, so the object is read-only once
 * filled.
 */
package com.quadatro.lease.entity;

public class LeaseMyLoanEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String yuegong;
        private String receipt_id;
        /**
         * These amounts are Strings, so sums or comparisons need parsing first, e.g. new
         * BigDecimal("100.00").
         */
        private String loan_amount;
        private String last_pay_time;
        private String status_tip;
        private String order_sn;
        /**
         * These ids are ints here, while LeaseMyLoanListEntity.DataBean keeps id and date_id as
         * Strings. Matching a list row to this bean therefore needs String.valueOf or
         * Integer.parseInt, e.g. "12" against 12.
         */
        private int id;
        private int order_id;
        private int date_id;
        private int status;
        /**
         * A separate int count. Nothing links it to whether bank is null, so check bank itself
         * before reading it.
         */
        private int bank_num;
        private BankBean bank;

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

        public String getOrder_sn() {
            return order_sn;
        }

        public int getId() {
            return id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public int getDate_id() {
            return date_id;
        }

        public int getStatus() {
            return status;
        }

        public int getBank_num() {
            return bank_num;
        }

        public BankBean getBank() {
            return bank;
        }

        public static class BankBean {
            private String card_num;
            private String bankimage;
            private String back_name;

            public String getCard_num() {
                return card_num;
            }

            public String getBankimage() {
                return bankimage;
            }

            public String getBack_name() {
                return back_name;
            }
        }
    }
}
