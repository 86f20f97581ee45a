/*
 * Holds one reply whose DataBean has a String money total and a list of ListBean rows, each made
 * entirely of String fields.
 */
package com.quadatro.lease.entity;

import java.util.List;

public class LeasePaymentHistoryEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A money field appears both here and on each ListBean, and nothing here derives or checks
         * one from the other. A sum of rows must be parsed and added by the caller, e.g. "10.00"
         * plus "5.50" as BigDecimal gives 15.50.
         */
        private String money;
        private List<ListBean> list;

        public String getMoney() {
            return money;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String qishu;
            private String money;
            private String date;
            private String benjin;
            private String lixi;
            private String faxi;
            private String fangshi;

            public String getQishu() {
                return qishu;
            }

            public String getMoney() {
                return money;
            }

            public String getDate() {
                return date;
            }

            public String getBenjin() {
                return benjin;
            }

            public String getLixi() {
                return lixi;
            }

            public String getFaxi() {
                return faxi;
            }

            public String getFangshi() {
                return fangshi;
            }
        }
    }
}
