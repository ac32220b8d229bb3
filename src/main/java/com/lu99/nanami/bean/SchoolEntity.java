/*
 * One school record with both id and school_id, an int school_type beside a school_type_name
 * string, and int province, city and area beside a text address.
 */
package com.lu99.nanami.bean;

public class SchoolEntity {

    public int id;
    public String school_name;
    public int school_type;
    public String address;
    public int province;
    public int city;
    public int area;
    public String school_type_name;
    public String logo;
    public String badge;
    public boolean is_franch;
    public int expand_id;
    public int school_id;

}
