/*
 * Paged school list response: data carries count, page size and SchoolEntity items.
 */
package com.lu99.nanami.bean;

import java.util.List;

public class SchoolListEntity {

    public String code;
    public String message;

    public DataBean data;

    public static class DataBean {

        public int count;
        public int pagesize;
        public List<SchoolEntity> list;
    }
}
