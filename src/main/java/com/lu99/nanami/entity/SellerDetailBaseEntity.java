/*
 * Wraps a string code and message around a data block holding one SellerDetailEntity in store.
 */
package com.lu99.nanami.entity;

public class SellerDetailBaseEntity {

    public String code;

    public DataBean data;

    public String message;

    public class DataBean {
        public SellerDetailEntity store;
    }
}
