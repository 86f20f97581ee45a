/*
 * Holds one paged reply in two levels. The wrapper holds a DataBeanX, which in turn holds a list
 * named data of nested DataBean entries, plus a tab_list and an int last_page, so reaching an
 * entry takes getData().getData(). Each entry carries comment fields, an image list and a list of
 * SonListBean replies. The like and dislike counts, the like and dislike flags and the reply list
 * have setters, so callers can update an entry in place without reloading.
 */
package com.quadatro.lease.entity;

import java.util.List;

public class LeaseShopCommentEntity {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<TabListBean> tab_list;
        /**
         * Its element type is the nested DataBeanX.DataBean, not a top-level type, and the field
         * name data repeats the wrapper's, so note which level a getData call is on.
         */
        private List<DataBean> data;
        /**
         * Reads 0 when absent. Unlike LeaseMyOrderListEntity, there is no current_page field here,
         * so the current page number must be tracked outside this object.
         */
        private int last_page;

        public int getLast_page() {
            return last_page;
        }

        public List<TabListBean> getTab_list() {
            return tab_list;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class TabListBean {
            private int count;

            public int getCount() {
                return count;
            }
        }

        public static class DataBean {
            private int id;
            private String avatar;
            private String username;
            private String content;
            private String create_time;
            private String goods_name;
            private int order_id;
            private float star_num;
            /**
             * like_num and dislike_num are counts, while is_like and is_dislike are int flags.
             * Their setters are independent, so setting is_like to 1 leaves like_num unchanged
             * unless the caller also updates it.
             */
            private int like_num;
            private int dislike_num;
            private int is_like;
            private int is_dislike;
            /**
             * Both lists may be null when absent, so check before iterating.
             */
            private List<String> images_list;
            private List<SonListBean> son_list;

            public int getId() {
                return id;
            }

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

            public String getGoods_name() {
                return goods_name;
            }

            public int getOrder_id() {
                return order_id;
            }

            public float getStar_num() {
                return star_num;
            }

            public int getLike_num() {
                return like_num;
            }

            public void setLike_num(int like_num) {
                this.like_num = like_num;
            }

            public int getDislike_num() {
                return dislike_num;
            }

            public void setDislike_num(int dislike_num) {
                this.dislike_num = dislike_num;
            }

            public int getIs_like() {
                return is_like;
            }

            public void setIs_like(int is_like) {
                this.is_like = is_like;
            }

            public int getIs_dislike() {
                return is_dislike;
            }

            public void setIs_dislike(int is_dislike) {
                this.is_dislike = is_dislike;
            }

            public List<String> getImages_list() {
                return images_list;
            }

            public List<SonListBean> getSon_list() {
                return son_list;
            }

            /**
             * Replaces the whole list reference and leaves the old list unchanged.
             */
            public void setSon_list(List<SonListBean> son_list) {
                this.son_list = son_list;
            }

            public static class SonListBean {
                private String username;
                private String content;

                public String getUsername() {
                    return username;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
