/*
 * Holds personal fields under data as plain strings: name, gender, nationality, birthday, addr,
 * id, valid_date and qzjg. No code here assigns them, so each reads null unless filled.
 */
package com.quadatro.lease.entity;

public class OcrFaceEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String gender;
        private String nationality;
        /**
         * birthday and valid_date are plain strings, so any date handling needs a parse in
         * whatever format arrives.
         */
        private String birthday;
        private String addr;
        /**
         * id is a string, not a number, so leading zeros and letters are kept.
         */
        private String id;
        private String valid_date;
        private String qzjg;

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getNationality() {
            return nationality;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAddr() {
            return addr;
        }

        public String getId() {
            return id;
        }

        public String getValid_date() {
            return valid_date;
        }

        public String getQzjg() {
            return qzjg;
        }
    }
}
