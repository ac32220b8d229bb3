/*
 * Paged class list response: data carries a total count, a page size and the ClassEntity items of
 * the page.
 */
package com.lu99.nanami.bean;

import java.util.List;

public class ClassListEntity {

    public String code;
    public String message;

    public DataBean data;

    public static class DataBean {

        public int count;
        public int pagesize;
        public List<ClassEntity> list;
    }
}
