/*
 * Holds a code, both msg and message, a token, an is_set_phone int and a DataBean, the only field
 * with a getter and setter. The DataBean carries province and area as ints, contact fields, level,
 * status, timestamps and ids.
 */
package com.lu99.nanami.entity;

public class UserEntity {
    public String code;
    public String msg;

    public DataBean data;
    public String token;
    public String message;
    public int is_set_phone;

    /**
     * Plain accessors with no checks; the public field can also be read and written directly.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public int province;
        public String name;
        public String phone;
        public String logo;
        public String contacts_name;
        public String contacts_tel;
        public String birthday;
        public int level;
        public int status;
        public String add_time;
        public String delete_time;
        public String update_time;
        public  int id;
        public  int area;
        public  int uid;
        public  int franch_id;
    }
}
