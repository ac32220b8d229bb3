/*
 * Response whose data carries an order_id string.
 */
package com.lu99.nanami.entity;

public class OrderResultEntity {

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String order_id;
    }
}
