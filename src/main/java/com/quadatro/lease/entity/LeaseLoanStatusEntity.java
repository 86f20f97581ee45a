/*
 * Holds one reply in a DataBean of audit fields. Unlike its sibling wrappers, its data starts
 * non-null, and two fields have setters so callers can update them locally.
 */
package com.quadatro.lease.entity;

public class LeaseLoanStatusEntity {
    /**
     * Created eagerly, so getData returns a bean even when nothing filled it; in that bean the
     * ints read 0 and the Strings read null.
     */
    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int audit_id;
        private int audit_stat;
        private String audit_tip;
        private String mobile;

        public int getAudit_id() {
            return audit_id;
        }

        public int getAudit_stat() {
            return audit_stat;
        }

        public void setAudit_stat(int audit_stat) {
            this.audit_stat = audit_stat;
        }

        public String getAudit_tip() {
            return audit_tip;
        }

        public void setAudit_tip(String audit_tip) {
            this.audit_tip = audit_tip;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
