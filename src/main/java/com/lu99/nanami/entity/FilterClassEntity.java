/*
 * Response with a list of class options; ClassDataBean is a non-static inner class, so its
 * instances need an enclosing FilterClassEntity.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class FilterClassEntity {

    public String code;
    public String msg;
    public List<ClassDataBean> data;


    public class ClassDataBean {

        public String class_sname;
        public int space_id;
        public String space_logo;
    }
}
