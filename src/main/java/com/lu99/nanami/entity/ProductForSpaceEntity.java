/*
 * Product entry for one space; its ids, discount and amount are strings while order_sum and
 * order_count are ints.
 */
package com.lu99.nanami.entity;

public class ProductForSpaceEntity {

    public int id;
    public String name;
    public String goods_id;
    public String discount;
    public String space_id;
    public String amount;
    public int order_sum;
    public String space_logo;
    public int order_count;
    public String merge_space_name;
}
