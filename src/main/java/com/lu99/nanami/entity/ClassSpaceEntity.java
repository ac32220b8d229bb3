/*
 * One class space record; unlike ClassEntity it keeps graduation_year and entrance_year as strings
 * and expire_time and school_id as ints.
 */
package com.lu99.nanami.entity;

public class ClassSpaceEntity {

    public int id;
    public String space_name;
    public int study_year;
    public String graduation_year;
    public String entrance_year;
    public int expire_time;
    public String add_time;
    public int franch_id;
    public boolean is_franch;
    public int school_id;
    public int space_id;
    public int space_count;
    public String space_logo;
    public String back_img;

}
