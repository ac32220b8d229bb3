/*
 * One school and class record tied to a user id, with ints for the class, year and type fields but
 * school_id and the time fields kept as strings.
 */
package com.lu99.nanami.bean;

public class SchoolAuditEntity {

    public int id;
    public String delete_time;
    public int uid;
    public int class_id;
    public int school_type;
    public int year_id;
    public String school_id;
    public int judge;
    public String school_name;
    public String class_name;
    public String class_logo;
    public int yearclass;
    public String update_time;
    public String add_time;
    public int time_type;
    public String join_graduation_time;

}
