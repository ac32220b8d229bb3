/*
 * Paged order list response; OrderEntity is nested in the outer type, not in DataBean, and each
 * order carries its own order_products list.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class OrderListEntity {

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int pagesize;
        public int count;
        public List<OrderEntity> list;
    }


    public static class OrderEntity {

        public String order_no;
        public int product_id;
        public int goods_attr_id;
        public int id;
        public String pay_amount;
        public int is_attr;
        public int pub_type;
        public String main_pic;

        public int status;
        public String status_text;
        public String user_note;

        public int pay_status;
        public String pay_time;
        public String order_amount;
        /**
         * delivery_time is an int while pay_time is a string, and isRead below is an int, not a
         * boolean.
         */
        public int delivery_time;

        public int isRead;

        public List<OrderProductEntity> order_products;
    }
}
