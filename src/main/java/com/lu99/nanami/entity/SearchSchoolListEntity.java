/*
 * Same paged shape as the class search result, but with a numeric code and SchoolEntity items in
 * the list.
 */
package com.lu99.nanami.entity;

import com.lu99.nanami.bean.SchoolEntity;

import java.util.List;

public class SearchSchoolListEntity {
    public int code;

    public DataBean data;

    public String message;

    public class DataBean {
        public int count;
        public List<SchoolEntity> list;
        public int pagesize;
    }

}
