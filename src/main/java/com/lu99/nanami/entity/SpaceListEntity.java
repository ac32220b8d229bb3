/*
 * Holds a code, both message and msg, and a list of spaces; each DataBean repeats most
 * SpaceInfoEntity fields and adds an isAdd flag.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class SpaceListEntity {
    public String code;
    public String message;
    public String msg;
    public List<DataBean> data;

    /**
     * Static nested, so list items can be built without an outer SpaceListEntity instance.
     */
    public static class DataBean {

        public int id;
        public String space_name;
        public String space_logo;
        public String back_img;
        public String add_time;
        public String update_time;
        public String space_type_name;
        public int space_people_number;
        public int uid;
        public int space_type_pid;
        public String space_id;
        public int is_default;
        public int relationtype;
        public String school_id;
        /**
         * Starts false for each new item.
         */
        public boolean isAdd = false;
    }
}
