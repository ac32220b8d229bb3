/*
 * One ordered product with price, amount and cost figures as strings, quantity as num, and two
 * nested parts: the user and the attribute record in attr_json. ProductSnap is a further static
 * shape that no field here holds.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class OrderProductEntity {

    public int id;
    public int type;
    public int franchisee_id;
    public String name;
    public String price;

    /**
     * inventory is a string here, while GoodsEntity keeps it as an int.
     */
    public String inventory;

    public String discount;
    public String cost_price;

    public String description;


    public int sale_num;

    public String add_time;
    public int status;
    public String amount;
    public int num;
    public int is_attr;
    public int ispic;
    public int attr_id;

    public String product_name;

    public String update_time;
    public String delete_time;
    public String product_no;
    public int category_id;
    public String introduce;
    public int goods_attr_id;
    public int is_bind;
    public int is_mail;
    public int sort;

    public int publish_id;
    public int pub_type;
    public String main_pic;
    public User user;
    public AttrJson attr_json;

    /**
     * Nearly every value is a string, including product_id, goods_id, address_id and num; only
     * category_id, franchisee_id, is_attr and uid are ints.
     */
    public static class ProductSnap {
        public String order_model;
        public int category_id;
        public int franchisee_id;
        public String ispic;
        public int is_attr;
        public String price;
        public List<String> imglist;
        public int uid;
        public String cost_price;
        public String order_no;
        public String product_id;
        public String product_name;
        public String pay_amount;
        public String order_amount;
        public String client_type;
        public String type;
        public String transfer;
        public String paytype;
        public String goods_id;
        public String address_id;
        public String user_note;
        public String num;

    }

    public static class AttrJson {
        public int id;
        public int product_id;
        public String name;
        public String cost_price;
        public String add_time;
        public String update_time;
        public String delete_time;
    }

    /**
     * Non-static inner class, unlike ProductSnap and AttrJson, so a User instance needs an
     * enclosing OrderProductEntity.
     */
    public class User {
        public int uid;
        public String avatar;
        public String mobile;
        public int status;
        public String nickname;
    }
}
