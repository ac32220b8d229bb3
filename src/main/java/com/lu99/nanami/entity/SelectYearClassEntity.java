/*
 * Holds a numeric code, a msg and a list of classes; each DataBean pairs an id and class_name with
 * four boolean flags.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class SelectYearClassEntity {
    public int code;

    public List<DataBean> data;

    public String msg;

    public static class DataBean {

        public int id;

        public String class_name;

        /**
         * These flags are false on a new instance, since primitive booleans without an initializer
         * default to false.
         */
        public boolean isCheck;
        public boolean isAddUser;
        public boolean isDeleteUser;
        public boolean isexist;
    }

}
