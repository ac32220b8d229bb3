/*
 * Paged shop list response: data carries count, page size and SellerEntity items.
 */
package com.lu99.nanami.bean;

import java.util.List;

public class SellerListEntity {

    public String code;
    public String message;

    public DataBean data;

    public static class DataBean {

        public int count;
        public int pagesize;
        public List<SellerEntity> list;
    }
}
