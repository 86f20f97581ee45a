/*
 * Holds one reply with a DataBean whose only content is a list of LogBean entries. Each entry has
 * text fields and its own list of image strings.
 */
package com.quadatro.lease.entity;

import java.util.List;

public class LeaseMyOrderLogEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LogBean> log;

        public List<LogBean> getLog() {
            return log;
        }

        public static class LogBean {
            private String opt_type_text;
            private String create_time;
            private String remark;
            /**
             * May be null or empty on any entry, so check before indexing; images.get(0) on an
             * empty list throws IndexOutOfBoundsException.
             */
            private List<String> images;

            public String getOpt_type_text() {
                return opt_type_text;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getRemark() {
                return remark;
            }

            public List<String> getImages() {
                return images;
            }
        }
    }
}
