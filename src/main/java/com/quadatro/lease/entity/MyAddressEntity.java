/*
 * Models one page of a user's address list. data is a DataBeanX holding current_page, last_page
 * and a list of DataBean entries. Each entry holds an id, contact name, tel, province, city,
 * county, address, a coordinate string and is_default.
 */
package com.quadatro.lease.entity;

import java.util.List;

public class MyAddressEntity {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * Here DataBeanX is the page wrapper and DataBean is a single address, the reverse of entities
     * whose DataBean sits directly under data.
     */
    public static class DataBeanX {
        private int current_page;
        private int last_page;
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            /**
             * is_default is an int, not a boolean, so the default entry is found by comparing this
             * number. It reads 0 when absent.
             */
            private int is_default;
            private String username;
            private String tel;
            private String province;
            private String city;
            private String county;
            private String address;
            private String coordinate;

            public int getId() {
                return id;
            }

            public int getIs_default() {
                return is_default;
            }

            public String getUsername() {
                return username;
            }

            public String getTel() {
                return tel;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getCounty() {
                return county;
            }

            public String getAddress() {
                return address;
            }

            public String getCoordinate() {
                return coordinate;
            }
        }
    }
}
