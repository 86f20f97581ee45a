/*
 * Maps the data object of an order reply into dept, goods and the top-level shfs and total_money.
 * Every amount is a String copied as sent, so formatting and arithmetic are left to callers. dept
 * and goods are separate objects that Gson leaves null when the reply omits them.
 */
package com.quadatro.lease.entity;

public class LeaseCreateOrderInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private DeptBean dept;
        private GoodsBean goods;
        private String shfs;
        private String total_money;

        public DeptBean getDept() {
            return dept;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public String getShfs() {
            return shfs;
        }

        public String getTotal_money() {
            return total_money;
        }

        public static class DeptBean {
            private String thumb;
            private String name;

            public String getThumb() {
                return thumb;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Ten string fields, each filled only when the same-named key is present; unknown keys are
         * skipped.
         */
        public static class GoodsBean {
            private String goods_img;
            private String goods_name;
            private String spe_str;
            private String cycle_str;
            private String spe_money;
            private String zujin_money;
            /**
             * init_money and init_money_s are two distinct JSON keys mapped side by side; nothing
             * here links their values.
             */
            private String init_name;
            private String init_money;
            private String init_money_s;
            private String yajin_money;

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getSpe_str() {
                return spe_str;
            }

            public String getCycle_str() {
                return cycle_str;
            }

            public String getSpe_money() {
                return spe_money;
            }

            public String getZujin_money() {
                return zujin_money;
            }

            public String getInit_name() {
                return init_name;
            }

            public String getInit_money() {
                return init_money;
            }

            public String getInit_money_s() {
                return init_money_s;
            }

            public String getYajin_money() {
                return yajin_money;
            }
        }
    }
}
