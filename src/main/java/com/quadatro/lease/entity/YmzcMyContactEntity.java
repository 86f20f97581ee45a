/*
 * Holds contact details under data: a list of UrgentBean entries, each with urgent_name,
 * urgent_phone and tag, plus province, city, county and address. Unlike the other nested types,
 * UrgentBean has setters, so its entries can also be built or edited in code.
 */
package com.quadatro.lease.entity;

import java.util.List;

public class YmzcMyContactEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when not filled; check it before iterating.
         */
        private List<UrgentBean> urgent;
        private String province;
        private String city;
        private String county;
        private String address;

        public List<UrgentBean> getUrgent() {
            return urgent;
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

        /**
         * The only mutable type in this file. Its setters change the entry in place, so every list
         * holding the same object sees the change.
         */
        public static class UrgentBean {
            private String urgent_name;
            private String urgent_phone;
            private String tag;

            public String getUrgent_name() {
                return urgent_name;
            }

            public String getUrgent_phone() {
                return urgent_phone;
            }

            public String getTag() {
                return tag;
            }

            public void setUrgent_name(String urgent_name) {
                this.urgent_name = urgent_name;
            }

            public void setUrgent_phone(String urgent_phone) {
                this.urgent_phone = urgent_phone;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }
    }
}
