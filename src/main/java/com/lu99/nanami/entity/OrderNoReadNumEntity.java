/*
 * Response with an int code and a non-static inner DataBean of two int counts.
 */
package com.lu99.nanami.entity;

public class OrderNoReadNumEntity {

    public int code;
    public String msg;
    public DataBean data;

    public class DataBean {

        public int payReadNum;
        public int sendReadNum;
    }
}
