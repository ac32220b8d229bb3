/*
 * Goods list response whose data holds a count and entity GoodsEntity items, with no page size
 * field unlike the class and school lists.
 */
package com.lu99.nanami.bean;

import com.lu99.nanami.entity.GoodsEntity;

import java.util.List;

public class OrderProductListEntity {

    public String code;
    public String message;

    public DataBean data;

    public static class DataBean {

        public int count;
        public List<GoodsEntity> list;
    }
}
