/*
 * Maps data to order fields (order_sn, order_title, total_money, need_pay) plus a list of
 * DataBeanItem rows. need_pay reads as 0 when the key is missing, and list is null rather than
 * empty when absent.
 */
package com.quadatro.lease.entity;

import java.util.List;

public class LeaseBreakRuleDetailEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_sn;
        private String order_title;
        private String total_money;
        private List<DataBeanItem> list;
        private int need_pay;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_title() {
            return order_title;
        }

        public String getTotal_money() {
            return total_money;
        }

        public List<DataBeanItem> getList() {
            return list;
        }

        public int getNeed_pay() {
            return need_pay;
        }

        /**
         * Each row holds three strings under the JSON keys n, v and c, so these field names must
         * not be renamed.
         */
        public static class DataBeanItem {
            private String n;
            private String v;
            private String c;

            public String getN() {
                return n;
            }

            public String getV() {
                return v;
            }

            public String getC() {
                return c;
            }
        }
    }
}
