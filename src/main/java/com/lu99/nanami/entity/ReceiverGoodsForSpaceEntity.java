/*
 * Space entry with an int order_count and string money, school_id and grade_id.
 */
package com.lu99.nanami.entity;

public class ReceiverGoodsForSpaceEntity {

    public int id;
    public String space_name;
    public String school_id;
    public int order_count;
    public String add_time;

    public String space_logo;
    public String merge_space_name;
    public String money;
    public String grade_id;

}
