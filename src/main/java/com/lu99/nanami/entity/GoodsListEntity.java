/*
 * Goods list response whose data holds only the GoodsEntity items, with no count.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class GoodsListEntity {

    public String code;
    public String message;

    public DataBean data;

    public static class DataBean {

        public List<GoodsEntity> list;
    }
}
