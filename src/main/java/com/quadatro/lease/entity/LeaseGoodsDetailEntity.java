/*
 * Holds one goods-detail reply as a read-only tree. The outer object wraps a single DataBean,
 * which carries scalar fields, string lists and three nested bean lists: CommentBean,
 * CycleDateBean, and SpeAttrBean with its ValsBean. Apart from the setters on SpeAttrBean and
 * ValsBean, nothing here assigns the private fields, so whatever fills them must write the fields
 * directly, for instance by reflection. Getters return the stored references, so every caller sees
 * the same lists.
 */
package com.quadatro.lease.entity;

import java.util.List;

public class LeaseGoodsDetailEntity {
    /**
     * Null until something fills it, so callers must null-check getData before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> thumb;
        private String goods_name;
        /**
         * A double, so an absent value reads 0.0 and cannot be told apart from a real zero. The
         * related gspe_money is a String and must be parsed before any arithmetic.
         */
        private double yajin_money;
        private String zujin_txt;
        /**
         * Kept as a String, unlike the numeric fields beside it, so counting or comparing needs
         * parsing first, e.g. Integer.parseInt("3") gives 3.
         */
        private String store_count;
        private String gspe_money;
        private String speid_str;
        private String tel;
        /**
         * Each list field stays null when the source had none, so null-check before iterating
         * rather than assuming an empty list.
         */
        private List<CommentBean> comment;
        private List<String> desc_imgs;
        private List<CycleDateBean> cycle_date;
        private List<SpeAttrBean> spe_attr;

        public List<String> getThumb() {
            return thumb;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public double getYajin_money() {
            return yajin_money;
        }

        public String getZujin_txt() {
            return zujin_txt;
        }

        public String getStore_count() {
            return store_count;
        }

        public String getGspe_money() {
            return gspe_money;
        }

        public String getSpeid_str() {
            return speid_str;
        }

        public String getTel() {
            return tel;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public List<String> getDesc_imgs() {
            return desc_imgs;
        }

        public List<CycleDateBean> getCycle_date() {
            return cycle_date;
        }

        public List<SpeAttrBean> getSpe_attr() {
            return spe_attr;
        }

        public static class CommentBean {
            private String avatar;
            private String username;
            private String content;
            private String create_time;
            /**
             * A float, so an absent rating reads 0.0f and a fractional value such as 4.5 is kept
             * as given.
             */
            private float star_num;

            public String getAvatar() {
                return avatar;
            }

            public String getUsername() {
                return username;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public float getStar_num() {
                return star_num;
            }
        }

        /**
         * Has the same id, selected and val shape as SpeAttrBean.ValsBean but no setters, so a
         * selection here cannot be changed in place.
         */
        public static class CycleDateBean {
            private int id;
            /**
             * An int rather than a boolean, so code must compare it as a number; an absent value
             * reads 0.
             */
            private int selected;
            private String val;

            public int getId() {
                return id;
            }

            public int getSelected() {
                return selected;
            }

            public String getVal() {
                return val;
            }
        }

        /**
         * Together with ValsBean, the only mutable bean in this reply; the setters let a caller
         * replace the name or the whole vals list after the reply is read.
         */
        public static class SpeAttrBean {
            private String name;
            private List<ValsBean> vals;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ValsBean> getVals() {
                return vals;
            }

            public void setVals(List<ValsBean> vals) {
                this.vals = vals;
            }

            public static class ValsBean {
                private int id;
                private int selected;
                private String val;
                private String store_count;
                private boolean date;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getSelected() {
                    return selected;
                }

                /**
                 * Changes the element in place. Because getVals returns the stored list, the
                 * change is visible through every reference to the same SpeAttrBean.
                 */
                public void setSelected(int selected) {
                    this.selected = selected;
                }

                public String getVal() {
                    return val;
                }

                public void setVal(String val) {
                    this.val = val;
                }

                public String getStore_count() {
                    return store_count;
                }

                public void setStore_count(String store_count) {
                    this.store_count = store_count;
                }

                public void setDate(boolean date) {
                    this.date = date;
                }
            }
        }
    }
}
