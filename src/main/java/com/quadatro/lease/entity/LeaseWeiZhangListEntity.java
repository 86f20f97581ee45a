/*
 * Models one page of a list reply. data wraps a DataBean that holds the page's DataItemBean
 * records plus current_page and last_page. Each record may carry a nested SytBean with order
 * fields. Every type has getters only and no code here assigns a field, so unset strings and lists
 * read as null and ints as 0.
 */
package com.quadatro.lease.entity;

import java.util.List;

public class LeaseWeiZhangListEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataItemBean> data;
        /**
         * current_page and last_page both read 0 when absent, so a comparison such as current_page
         * >= last_page is then already true on an empty reply.
         */
        private int current_page;
        private int last_page;

        public List<DataItemBean> getData() {
            return data;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public static class DataItemBean {
            private int id;
            /**
             * Null when a record has no syt object; check it before calling SytBean getters.
             */
            private SytBean syt;
            private String breakrule_num;
            private String breakrule_time_text;
            private String address;
            /**
             * Amounts such as money and total_money are strings, so any arithmetic needs a parse
             * first and fails on non-numeric text.
             */
            private String money;
            private String pay_time_text;
            private String breakrule_sn;

            public int getId() {
                return id;
            }

            public SytBean getSyt() {
                return syt;
            }

            public String getBreakrule_num() {
                return breakrule_num;
            }

            public String getBreakrule_time_text() {
                return breakrule_time_text;
            }

            public String getAddress() {
                return address;
            }

            public String getMoney() {
                return money;
            }

            public String getPay_time_text() {
                return pay_time_text;
            }

            public String getBreakrule_sn() {
                return breakrule_sn;
            }

            public static class SytBean {
                /**
                 * need_pay is read as an int and reads 0 when absent.
                 */
                private int need_pay;
                private String order_sn;
                private String order_title;
                private String total_money;

                public int getNeed_pay() {
                    return need_pay;
                }

                public String getOrder_sn() {
                    return order_sn;
                }

                public String getOrder_title() {
                    return order_title;
                }

                public String getTotal_money() {
                    return total_money;
                }
            }
        }
    }
}
