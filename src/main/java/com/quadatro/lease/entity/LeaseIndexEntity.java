/*
 * Holds one reply wrapped in a single DataBean that combines a few scalar fields with one
 * DeptinfoBean, one OrderSubBean, and lists of OrderBean and GoodsBean. Every class is
 * getter-only, so the object is read-only once filled, and any nested object or list may be null
 * when the source omits it. Callers walk from getData through each nested getter and need a null
 * check at every level.
 */
package com.quadatro.lease.entity;

import java.util.List;

public class LeaseIndexEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        /**
         * These ints read 0 when absent, so a missing value and a real 0 look the same.
         */
        private int is_auth;
        private String true_name;
        private int breakrule_count;
        /**
         * These are single objects, not lists, and are null when the source has none, so
         * dereference them only after a null check.
         */
        private DeptinfoBean deptinfo;
        private OrderSubBean order_sub;
        private List<OrderBean> order_list;
        private List<GoodsBean> goods;

        public String getAvatar() {
            return avatar;
        }

        public int getIs_auth() {
            return is_auth;
        }

        public String getTrue_name() {
            return true_name;
        }

        public int getBreakrule_count() {
            return breakrule_count;
        }

        public DeptinfoBean getDeptinfo() {
            return deptinfo;
        }

        public OrderSubBean getOrder_sub() {
            return order_sub;
        }

        public List<OrderBean> getOrder_list() {
            return order_list;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class DeptinfoBean {
            /**
             * An int here, while GoodsBean.id is a String, so moving between them needs
             * Integer.parseInt or String.valueOf.
             */
            private int id;
            private String thumb;
            private String name;
            private String times;

            public int getId() {
                return id;
            }

            public String getThumb() {
                return thumb;
            }

            public String getName() {
                return name;
            }

            public String getTimes() {
                return times;
            }
        }

        /**
         * Every field in this bean is a String, including the amount and time, so arithmetic or
         * date comparison needs parsing first.
         */
        public static class OrderSubBean {
            private String order_sn;
            private String receipt_id;
            private String title;
            private String yuegong;
            private String last_pay_time;

            public String getOrder_sn() {
                return order_sn;
            }

            public String getReceipt_id() {
                return receipt_id;
            }

            public String getTitle() {
                return title;
            }

            public String getYuegong() {
                return yuegong;
            }

            public String getLast_pay_time() {
                return last_pay_time;
            }
        }

        /**
         * Has the same goods and order fields as LeaseMyOrderListEntity.JxzBean, except order_sn.
         * The two are separate classes, so neither can be assigned to the other.
         */
        public static class OrderBean {
            private String goods_image;
            private String goods_name;
            private String spe_str;
            private String zuqi;
            private String order_txt;
            private String create_time;

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getSpe_str() {
                return spe_str;
            }

            public String getZuqi() {
                return zuqi;
            }

            public String getOrder_txt() {
                return order_txt;
            }

            public String getCreate_time() {
                return create_time;
            }
        }

        public static class GoodsBean {
            /**
             * Kept as a String, unlike DeptinfoBean.id, so pass it on as text or parse it before
             * any numeric use.
             */
            private String id;
            private String goods_name;
            private String goods_img;
            private String zujin_txt;

            public String getId() {
                return id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getZujin_txt() {
                return zujin_txt;
            }
        }
    }
}
