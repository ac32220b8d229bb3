/*
 * Full goods detail response; its DataBean keeps price, cost_price and discount as strings while
 * inventory, sales and the various flags are ints, with pics a string list beside main_pic.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class GoodsDetailEntity {

    public String code;
    public String message;

    public DataBean data;

    /**
     * Unlike GoodsEntity it has cost_price and the is_bind, is_mail, is_attr, sort and pub_type
     * fields, but no goods_id or space_name.
     */
    public static class DataBean {

        public int id;
        public int category_id;
        public String product_no;
        public int publish_id;
        public String name;
        public String main_pic;
        public int ispic;
        public List<String> pics;
        public String description;
        public String introduce;
        public String price;
        public String cost_price;
        public String discount;
        public int inventory;
        public int sort;
        public int is_bind;
        public int sale_num;
        public int type;
        public int is_mail;
        public int is_attr;
        public String add_time;
        public int status;
        public String update_time;
        public String delete_time;
        public int attr_id;
        public int pub_type;
    }
}
