/*
 * Holds an upload reply whose data is a list of DataBean id and url pairs. The list is null unless
 * filled.
 */
package com.quadatro.lease.entity;

import java.util.List;

public class UploadImgEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
