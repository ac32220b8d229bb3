/*
 * Public fields for one recipient row: phone, isopen flag, school and class ids, space id and
 * three timestamps.
 */
package com.lu99.nanami.entity;

public class RecipientEntity {
    public String add_time;
    public String delete_time;
    public int id;
    public int isopen;
    public String phone;
    public int school_classid;
    public String school_id;
    public int space_id;
    public String update_time;
}
