/*
 * Carries the login reply's user fields under data: uid, username and mobile as strings, and
 * shopid as an int. Getters only, so shopid reads 0 and the strings read null when not filled.
 */
package com.quadatro.lease.entity;

public class LoginEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String username;
        private String mobile;
        private int shopid;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public int getShopid() {
            return shopid;
        }
    }
}
