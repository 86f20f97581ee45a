/*
 * Holds one address in detail under data: contact name, tel, city, coordinate and address, plus
 * addr_title and addr_detail. is_default is an int that reads 0 when absent.
 */
package com.quadatro.lease.entity;

public class MyAddressInfoEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_default;
        private String address;
        private String tel;
        private String username;
        /**
         * coordinate is a single string, so callers that need separate numbers must parse it
         * themselves.
         */
        private String coordinate;
        private String city;
        private String addr_title;
        private String addr_detail;

        public int getIs_default() {
            return is_default;
        }

        public String getAddress() {
            return address;
        }

        public String getTel() {
            return tel;
        }

        public String getUsername() {
            return username;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public String getCity() {
            return city;
        }

        public String getAddr_title() {
            return addr_title;
        }

        public String getAddr_detail() {
            return addr_detail;
        }
    }
}
