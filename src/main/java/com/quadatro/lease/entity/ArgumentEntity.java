/*
 * Gson fills data from the reply's data object by field name; url is null when that key is absent.
 */
package com.quadatro.lease.entity;

/** Reply of getArgument (payment agreement). */
public class ArgumentEntity {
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
