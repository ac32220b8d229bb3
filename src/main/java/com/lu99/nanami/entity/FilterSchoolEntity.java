/*
 * Response with a list of school options, each an int id and a name; the message field here is
 * msg.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class FilterSchoolEntity {

    public String code;
    public String msg;
    public List<SchoolDataBean> data;


    public class SchoolDataBean {

        public int id;
        public String school_name;
    }
}
