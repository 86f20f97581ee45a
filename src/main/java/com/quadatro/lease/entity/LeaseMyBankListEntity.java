/*
 * Holds one paged reply: a DataBean with an int bank_stat, a list of BanklistBean entries and two
 * int page counters, all read-only once filled.
 */
package com.quadatro.lease.entity;

import java.util.List;

public class LeaseMyBankListEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int bank_stat;
        private List<BanklistBean> banklist;
        /**
         * Both counters read 0 when absent, so a check such as current_page < last_page is false
         * on an unfilled reply (0 < 0).
         */
        private int current_page;
        private int last_page;

        public int getBank_stat() {
            return bank_stat;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public List<BanklistBean> getBanklist() {
            return banklist;
        }

        public static class BanklistBean {
            private String back_name;
            private String all_card_num;
            /**
             * Both are ints. Nothing here stops several entries from carrying the same is_default
             * value, so one default is not guaranteed.
             */
            private int is_default;
            private String cardtype;
            private String bankimage;
            private int bank_id;

            public String getBack_name() {
                return back_name;
            }

            public String getAll_card_num() {
                return all_card_num;
            }

            public int getIs_default() {
                return is_default;
            }

            public String getCardtype() {
                return cardtype;
            }

            public String getBankimage() {
                return bankimage;
            }

            public int getBank_id() {
                return bank_id;
            }
        }
    }
}
