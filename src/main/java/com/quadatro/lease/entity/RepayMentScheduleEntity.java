/*
 * Holds a schedule reply whose data is a list directly, not a wrapper object. Each DataBean has
 * money, qishu, date, stat_tip, benjin and lixi as strings, plus an int stat.
 */
package com.quadatro.lease.entity;

import java.util.List;

public class RepayMentScheduleEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String money;
        private String qishu;
        private String date;
        private String stat_tip;
        private String benjin;
        private String lixi;
        /**
         * stat reads 0 when absent, so a missing value cannot be told apart from a real 0.
         */
        private int stat;

        public String getMoney() {
            return money;
        }

        public String getQishu() {
            return qishu;
        }

        public String getDate() {
            return date;
        }

        public String getStat_tip() {
            return stat_tip;
        }

        public String getBenjin() {
            return benjin;
        }

        public String getLixi() {
            return lixi;
        }

        public int getStat() {
            return stat;
        }
    }
}
