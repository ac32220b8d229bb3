/*
 * Holds a code, a message, an is_show_tips flag and one notice in data, with recommend and read
 * markers kept as ints.
 */
package com.lu99.nanami.entity;

public class SpaceAdviseEntity {
    public String code;


    public DataBean data;

    public String message;

    public boolean is_show_tips;

    public static class DataBean {

        public String add_time;
        public String update_time;
        public int id;
        public String space_advise;
        public int is_recommend_home;
        public int is_read;
    }
}
