/*
 * Nests a bank object inside data; bank is null when absent, so callers check it before reading
 * card_num, yltel or back_name. is_bank is an int that reads as 0 when missing, and pay_money
 * stays a string as sent.
 */
package com.quadatro.lease.entity;

public class LeaseBankPayEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private BankBean bank;
        private String pay_name;
        private String pay_money;
        private int is_bank;

        public BankBean getBank() {
            return bank;
        }

        public String getPay_name() {
            return pay_name;
        }

        public String getPay_money() {
            return pay_money;
        }

        public int getIs_bank() {
            return is_bank;
        }

        public static class BankBean {
            private String card_num;
            private String yltel;
            private String back_name;

            public String getCard_num() {
                return card_num;
            }

            public String getYltel() {
                return yltel;
            }

            public String getBack_name() {
                return back_name;
            }
        }
    }
}
