/*
 * One goods record shared by several list responses; it has both id and goods_id, keeps price,
 * discount, total and order_count as strings and inventory as an int, and lists the space names it
 * belongs to.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class GoodsEntity {

    public int id;
    public int goods_id;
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
    public String discount;
    public int inventory;
    public int sale_num;
    public int type;
    public String add_time;
    public int status;
    public String update_time;
    public String delete_time;
    public List<String> space_name;
    public String total;
    public String order_count;
    public int attr_id;
}
