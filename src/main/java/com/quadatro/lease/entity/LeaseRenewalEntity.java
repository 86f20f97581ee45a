/*
 * Holds one reply: a DataBean with one GoodsBean, a list of CycleArrBean options and an int
 * date_id. Each option has its own date_id and a settable int checked, so a selection is made by
 * changing options in place.
 */
package com.quadatro.lease.entity;

import java.util.List;

public class LeaseRenewalEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private GoodsBean goods;
        private List<CycleArrBean> cycle_arr;
        /**
         * A date_id exists both here and on each CycleArrBean, and nothing in these classes keeps
         * the two in step when setChecked changes an option.
         */
        private int date_id;

        public GoodsBean getGoods() {
            return goods;
        }

        public List<CycleArrBean> getCycle_arr() {
            return cycle_arr;
        }

        public int getDate_id() {
            return date_id;
        }

        public static class GoodsBean {
            private String goods_img;
            private String goods_name;
            private String spe_str;

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getSpe_str() {
                return spe_str;
            }
        }

        public static class CycleArrBean {
            private String date_tip;
            private String date_money;
            private String date_name;
            private int date_id;
            private int checked;

            public String getDate_tip() {
                return date_tip;
            }

            public String getDate_money() {
                return date_money;
            }

            public String getDate_name() {
                return date_name;
            }

            public int getDate_id() {
                return date_id;
            }

            public int getChecked() {
                return checked;
            }

            /**
             * Changes the option in place. Because getCycle_arr returns the stored list, every
             * holder of this DataBean sees the change, and marking one option does not clear the
             * others.
             */
            public void setChecked(int checked) {
                this.checked = checked;
            }
        }
    }
}
