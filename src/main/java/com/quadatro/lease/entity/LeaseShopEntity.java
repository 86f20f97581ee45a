/*
 * Holds one shop's details under data: logo, tel, name, region, a coordinate string and a float
 * star_nums. No code here assigns the fields, so getData() and every getter return null or 0f
 * unless the object is filled from outside.
 */
package com.quadatro.lease.entity;

public class LeaseShopEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String logo;
        private String tel;
        private String name;
        private String region;
        private String coordinate;
        private float star_nums;

        public String getLogo() {
            return logo;
        }

        public String getTel() {
            return tel;
        }

        public String getName() {
            return name;
        }

        public String getRegion() {
            return region;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public float getStar_nums() {
            return star_nums;
        }
    }
}
