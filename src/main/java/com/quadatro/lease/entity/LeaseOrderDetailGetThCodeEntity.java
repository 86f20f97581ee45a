/*
 * Holds one reply whose DataBean carries five String fields and no numbers, so any amount or date
 * in it must be parsed before use.
 */
package com.quadatro.lease.entity;

public class LeaseOrderDetailGetThCodeEntity {
    /**
     * Null until filled, so check it before reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String store;
        private String dai_money;
        private String fkdx;
        private String hkrq;
        private String mobile;

        public String getStore() {
            return store;
        }

        public String getDai_money() {
            return dai_money;
        }

        public String getFkdx() {
            return fkdx;
        }

        public String getHkrq() {
            return hkrq;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
