/*
 * Holds a string code, a message and a paged data block: count, pagesize and a list of ClassEntity
 * items.
 */
package com.lu99.nanami.entity;

import com.lu99.nanami.bean.ClassEntity;

import java.util.List;

public class SearchClassListEntity {
    public String code;

    public DataBean data;

    public String message;

    /**
     * Being a non-static inner class, each DataBean instance belongs to an enclosing
     * SearchClassListEntity.
     */
    public class DataBean {
        public int count;
        public List<ClassEntity> list;
        public int pagesize;
    }

}
