/*
 * Holds one paged reply. DataBeanX carries two lists, jxz and ywc, with the same JxzBean element
 * type, plus int page counters, and every class is read-only once filled.
 */
package com.quadatro.lease.entity;

import java.util.List;

public class LeaseMyOrderListEntity {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Both lists share the JxzBean element type, so one piece of code can handle either.
         * Either list may be null when the source omits it.
         */
        private List<JxzBean> jxz;
        private List<JxzBean> ywc;
        /**
         * Both counters read 0 when absent, so an unfilled reply reports current_page 0 and
         * last_page 0.
         */
        private int current_page;
        private int last_page;

        public List<JxzBean> getJxz() {
            return jxz;
        }

        public List<JxzBean> getYwc() {
            return ywc;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public static class JxzBean {
            private String order_sn;
            private String goods_image;
            private String create_time;
            private String order_txt;
            private String goods_name;
            private String spe_str;
            /**
             * Every field here is a String, including zuqi, so numeric use needs parsing.
             */
            private String zuqi;

            public String getOrder_sn() {
                return order_sn;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getOrder_txt() {
                return order_txt;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getSpe_str() {
                return spe_str;
            }

            public String getZuqi() {
                return zuqi;
            }
        }
    }
}
