/*
 * Holds one bank_card_number string under data. Both data and the number may be null.
 */
package com.quadatro.lease.entity;

public class YmzcOcrBankEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bank_card_number;

        public String getBank_card_number() {
            return bank_card_number;
        }
    }
}
