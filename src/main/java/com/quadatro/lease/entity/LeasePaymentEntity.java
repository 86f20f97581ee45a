/*
 * Describes one payment option: int ids and a checked flag, display strings, a loosely typed
 * payment_txt, and a list of FenQiExtBean choices. The checked fields at both levels have setters,
 * so a selection can be toggled in place.
 */
package com.quadatro.lease.entity;

import java.util.ArrayList;
import java.util.List;

/** One way to pay, an element of payment_list. */
public class LeasePaymentEntity {
    private int payment_id;
    /**
     * An int flag here, while FenQiExtBean.checked is a boolean, so code toggling both must write
     * an int to one and a boolean to the other.
     */
    private int checked;
    private String payment_name;
    private String icon;
    /**
     * Declared as Object, so this class does not fix its runtime type; test with instanceof before
     * casting to a concrete type.
     */
    private Object payment_txt;
    /**
     * Starts as an empty list, so getFenqi_ext returns a list even when nothing fills it, unless a
     * reader later overwrites the field with null.
     */
    private List<FenQiExtBean> fenqi_ext = new ArrayList<>();

    public int getPayment_id() {
        return payment_id;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public String getIcon() {
        return icon;
    }

    public Object getPayment_txt() {
        return payment_txt;
    }

    public List<FenQiExtBean> getFenqi_ext() {
        return fenqi_ext;
    }

    public static class PaymentTxtBean {
        private String tip;
        private String total_money;
        private String yuegong;
        private String month;

        public String getTip() {
            return tip;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getYuegong() {
            return yuegong;
        }

        public String getMonth() {
            return month;
        }
    }

    public static class FenQiExtBean {
        private boolean checked;
        private String hb_fq_num;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getHb_fq_num() {
            return hb_fq_num;
        }
    }
}
