/*
 * Holds one reply about a single item. The wrapper holds a DataBean that groups int flags and
 * String values with a nested GoodsBean, DeptBean, YqBean and YQ_zdBean, plus a list of ZdBean
 * entries that each carry an ExtBean. DataBean and every nested bean implement Serializable, but
 * the outer wrapper does not, so only the DataBean subtree can go through Java serialization. All
 * classes are getter-only, and none declares a serialVersionUID, so the JVM derives one from each
 * class's shape.
 */
package com.quadatro.lease.entity;

import java.io.Serializable;
import java.util.List;

public class LeaseMyOrderInfoEntity {
    /**
     * Not Serializable, unlike DataBean, so pass getData() rather than this wrapper wherever Java
     * serialization is needed.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializing this bean walks every non-transient field, so each nested type must stay
     * Serializable and each list must be a serializable List at runtime, or writeObject throws
     * NotSerializableException. With no serialVersionUID declared, adding or removing a field
     * changes the computed id, and older serialized copies then fail with InvalidClassException.
     */
    public static class DataBean implements Serializable {
        /**
         * A String here, whereas LeaseMyLoanEntity.DataBean has an int order_id, so convert when
         * matching the two.
         */
        private String order_id;
        private String thcode;
        private String th_ma;
        private GoodsBean goods;
        private DeptBean dept;
        private YqBean yuqi;
        private YQ_zdBean yq_zd;
        /**
         * These status and flag ints read 0 when absent, so a missing flag cannot be told apart
         * from an explicit 0.
         */
        private int order_status;
        private int is_chaoshi;
        private int is_yuqi;
        private int is_xuzu;
        private int is_tx_button;
        private int is_shouhuo;
        private int yajin_pay_flag;
        private String order_txt;
        private String order_tip;
        /**
         * These times and totals are Strings, so parse them before comparing or adding.
         */
        private String dq_time;
        private String zd_time;
        private String total_zujin;
        private int chaoqi_day;
        private int yuqi_day;
        /**
         * A double, unlike the String amounts around it; an absent value reads 0.0.
         */
        private double yajin_money;
        /**
         * May be null or empty, and each ZdBean in it carries its own ext.
         */
        private List<ZdBean> zd;
        /**
         * Typed with the nested ZdBean.ExtBean class, so it has the same receipt_id and status
         * shape as each zd entry's ext; changing ExtBean changes both.
         */
        private ZdBean.ExtBean zd_receipt;

        public String getOrder_id() {
            return order_id;
        }

        public String getThcode() {
            return thcode;
        }

        public String getTh_ma() {
            return th_ma;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public DeptBean getDept() {
            return dept;
        }

        public YqBean getYuqi() {
            return yuqi;
        }

        public YQ_zdBean getYq_zd() {
            return yq_zd;
        }

        public int getOrder_status() {
            return order_status;
        }

        public int getIs_chaoshi() {
            return is_chaoshi;
        }

        public int getIs_yuqi() {
            return is_yuqi;
        }

        public int getIs_xuzu() {
            return is_xuzu;
        }

        public int getIs_tx_button() {
            return is_tx_button;
        }

        public int getIs_shouhuo() {
            return is_shouhuo;
        }

        public int getYajin_pay_flag() {
            return yajin_pay_flag;
        }

        public String getOrder_txt() {
            return order_txt;
        }

        public String getOrder_tip() {
            return order_tip;
        }

        public String getDq_time() {
            return dq_time;
        }

        public String getZd_time() {
            return zd_time;
        }

        public String getTotal_zujin() {
            return total_zujin;
        }

        public int getChaoqi_day() {
            return chaoqi_day;
        }

        public int getYuqi_day() {
            return yuqi_day;
        }

        public double getYajin_money() {
            return yajin_money;
        }

        public List<ZdBean> getZd() {
            return zd;
        }

        public ZdBean.ExtBean getZd_receipt() {
            return zd_receipt;
        }

        /**
         * Must stay Serializable because DataBean holds a GoodsBean field. Without it, serializing
         * a DataBean whose goods is non-null throws NotSerializableException.
         */
        public static class GoodsBean implements Serializable {
            private String gspe_id;
            private String goods_img;
            private String goods_name;
            private String spe_str;
            private String zujin_zuqi;
            private String zujin_money;
            private String create_time;

            public String getGspe_id() {
                return gspe_id;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getSpe_str() {
                return spe_str;
            }

            public String getZujin_zuqi() {
                return zujin_zuqi;
            }

            public String getZujin_money() {
                return zujin_money;
            }

            public String getCreate_time() {
                return create_time;
            }
        }

        public static class DeptBean implements Serializable {
            private String tel;
            private String thumb;
            private String name;

            public String getTel() {
                return tel;
            }

            public String getThumb() {
                return thumb;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * is_yq is the only int here; yq_money is a String and needs parsing before any
         * arithmetic.
         */
        public static class YqBean implements Serializable {
            private String order_sn;
            private String order_title;
            private String yq_money;
            private int is_yq;

            public String getOrder_sn() {
                return order_sn;
            }

            public String getOrder_title() {
                return order_title;
            }

            public String getYq_money() {
                return yq_money;
            }

            public int getIs_yq() {
                return is_yq;
            }
        }

        /**
         * Separate from YqBean even though both have an order_sn field; nothing here ties the two
         * values together.
         */
        public static class YQ_zdBean implements Serializable {
            private String money;
            private String end_time;
            private String order_sn;

            public String getMoney() {
                return money;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getOrder_sn() {
                return order_sn;
            }
        }

        /**
         * ext may be null on any element, so check it before reading receipt_id or status.
         */
        public static class ZdBean implements Serializable {
            private String remark;
            private String pay_money;
            private String pay_time;
            private String payment_name;
            private ExtBean ext;

            public String getRemark() {
                return remark;
            }

            public String getPay_money() {
                return pay_money;
            }

            public String getPay_time() {
                return pay_time;
            }

            public String getPayment_name() {
                return payment_name;
            }

            public ExtBean getExt() {
                return ext;
            }

            /**
             * status is a String here, unlike the int status fields in the loan beans, so compare
             * it with equals.
             */
            public static class ExtBean implements Serializable {
                private String receipt_id;
                private String status;

                public String getReceipt_id() {
                    return receipt_id;
                }

                public String getStatus() {
                    return status;
                }
            }
        }
    }
}
