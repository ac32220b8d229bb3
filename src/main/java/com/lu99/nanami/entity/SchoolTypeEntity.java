package com.lu99.nanami.entity;

import java.util.List;

/**
 * School types offered when adding a school; code is compared as a number (200).
 */
public class SchoolTypeEntity {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String name;
    }
}
