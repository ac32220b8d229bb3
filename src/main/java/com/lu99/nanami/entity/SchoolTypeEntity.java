/*
 * Holds a numeric code and a list of school types, each an id and a name.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class SchoolTypeEntity {
    public int code;
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String name;
    }
}
