/*
 * Holds three strings from the reply's data object, matched to JSON keys by field name; data
 * itself is null when the reply has no data.
 */
package com.quadatro.lease.entity;

public class LeaseAddCommentGoodsEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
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
}
