/*
 * Holds a code, a message and paged data with count, pagesize and a list of SpaceGoodsEntity
 * items.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class SpaceGoodsListEntity {
    public String code;

    public DataBean data;

    public String message;

    public static class DataBean {

        public int count;
        public int pagesize;
        public List<SpaceGoodsEntity> list;
    }
}
