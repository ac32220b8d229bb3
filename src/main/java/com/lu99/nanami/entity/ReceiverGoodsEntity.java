/*
 * Goods entry with an int list space_id and a string price.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class ReceiverGoodsEntity {

    public int id;
    public String name;
    public List<Integer> space_id;
    public String price;
    public String main_pic;
}
