/*
 * Has the same fields as ClassGoodsEntity: one goods item with a text price, sales count and space
 * names.
 */
package com.lu99.nanami.bean;

import java.util.List;

public class OrderProductEntity {
    public int id;
    public String name;
    public String main_pic;
    public String price;
    public int sale_num;
    public List<String> space_name;
}
