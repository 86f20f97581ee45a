/*
 * Splits the data object into dept, with four contact strings, and yq, with a flag, order fields,
 * an amount and a list of name and money rows. Both are nested objects that are null when the
 * reply omits them, and yq_list is null rather than empty when absent. coordinate is kept as one
 * raw string, with no splitting into numbers here. is_yq reads as 0 when the key is missing.
 */
package com.quadatro.lease.entity;

import java.util.List;

public class LeaseExitRentMsgEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private DeptBean dept;
        private YqBean yq;

        public DeptBean getDept() {
            return dept;
        }

        public YqBean getYq() {
            return yq;
        }

        public static class DeptBean {
            private String name;
            private String tel;
            private String address;
            private String coordinate;

            public String getName() {
                return name;
            }

            public String getTel() {
                return tel;
            }

            public String getAddress() {
                return address;
            }

            public String getCoordinate() {
                return coordinate;
            }
        }

        public static class YqBean {
            private int is_yq;
            private String order_sn;
            private String order_title;
            private String yq_money;
            private List<YqListBean> yq_list;

            public int getIs_yq() {
                return is_yq;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getOrder_title() {
                return order_title;
            }

            public String getYq_money() {
                return yq_money;
            }

            public List<YqListBean> getYq_list() {
                return yq_list;
            }

            /**
             * Each row pairs a name with a money string, both kept exactly as sent.
             */
            public static class YqListBean {
                private String name;
                private String money;

                public String getName() {
                    return name;
                }

                public String getMoney() {
                    return money;
                }
            }
        }
    }
}
