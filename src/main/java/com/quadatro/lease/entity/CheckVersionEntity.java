/*
 * Holds the data part of a version-check reply, filled by Gson through field names that match the
 * JSON keys. isforce is an int, so a missing key reads as 0, while missing strings read as null.
 */
package com.quadatro.lease.entity;

public class CheckVersionEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        private String url;
        private String remark;
        private int isforce;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getRemark() {
            return remark;
        }

        public int getIsforce() {
            return isforce;
        }
    }
}
