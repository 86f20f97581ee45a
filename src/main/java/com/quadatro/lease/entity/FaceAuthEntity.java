/*
 * Wraps a single id string under data; Gson leaves it null when the reply omits it.
 */
package com.quadatro.lease.entity;

public class FaceAuthEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
