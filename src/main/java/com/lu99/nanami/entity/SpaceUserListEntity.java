/*
 * Holds a code, a message and data with pagesize and a list of SpaceUserEntity items, but no count
 * field.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class SpaceUserListEntity {
    public String code;

    public DataBean data;

    public String message;

    public static class DataBean {

        public int pagesize;
        public List<SpaceUserEntity> list;
    }
}
