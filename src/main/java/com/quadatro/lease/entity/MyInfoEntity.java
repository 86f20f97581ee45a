/*
 * Holds the current user's profile under data: avatar, username and mobile strings, plus is_urgent
 * and is_auth read as ints that default to 0 when absent. Callers must therefore test those two
 * numerically rather than as booleans.
 */
package com.quadatro.lease.entity;

public class MyInfoEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String username;
        private String mobile;
        private int is_urgent;
        private int is_auth;

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public int getIs_urgent() {
            return is_urgent;
        }

        public int getIs_auth() {
            return is_auth;
        }
    }
}
