/*
 * Maps the data object of a reply by field name, so each field must keep its exact snake_case JSON
 * key. The int fields is_auth and is_tm read as 0 when absent; the strings read as null and need
 * checks before display.
 */
package com.quadatro.lease.entity;

public class IndexRentMyEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_auth;
        private String mobile;
        private int is_tm;
        private String tm_tip;
        private String name;
        private String sfzh;

        public int getIs_auth() {
            return is_auth;
        }

        public String getMobile() {
            return mobile;
        }

        public int getIs_tm() {
            return is_tm;
        }

        public String getTm_tip() {
            return tm_tip;
        }

        public String getName() {
            return name;
        }

        public String getSfzh() {
            return sfzh;
        }
    }
}
