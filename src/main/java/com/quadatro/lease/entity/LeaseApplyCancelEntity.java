/*
 * Money amounts arrive as strings and are kept as text, so no rounding happens here. tuizu_tip is
 * a list of id and msg pairs; it is null, not empty, when the reply lacks that key.
 */
package com.quadatro.lease.entity;

import java.util.List;

public class LeaseApplyCancelEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String yajin_money;
        private String zujin_money;
        private List<TuizuTipBean> tuizu_tip;

        public String getYajin_money() {
            return yajin_money;
        }

        public String getZujin_money() {
            return zujin_money;
        }

        public List<TuizuTipBean> getTuizu_tip() {
            return tuizu_tip;
        }

        public static class TuizuTipBean {
            private int id;
            private String msg;

            public int getId() {
                return id;
            }

            public String getMsg() {
                return msg;
            }
        }
    }
}
