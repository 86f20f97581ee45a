/*
 * Only data.url is mapped; Gson skips any other keys in the reply.
 */
package com.quadatro.lease.entity;

/** Reply of getAgreement (contract). */
public class LeaseAgreeEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
