/*
 * Public fields describing one space: ids, name, type, member count, logo and background image,
 * school, default and relation markers, and owner uid.
 */
package com.lu99.nanami.entity;

public class SpaceInfoEntity {

    public String space_id;
    public String space_name;
    public String space_type_name;
    public int space_type_pid;
    public int space_people_number;
    public String space_logo;
    public String back_img;
    public String add_time;
    public String update_time;
    public int relationtype;
    public String school_name;
    public String school_id;
    public int id;
    public int is_default;
    public int uid;

    /**
     * Primitive boolean with no initializer, so it is false until set.
     */
    public boolean isCreate;
}
