/*
 * Response with an int code whose inner DataBean gives a count, an amount string and the buyer
 * list.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class OrderBuyInfoBaseEntity {

    public int code;
    public String msg;
    public DataBean data;

    public class DataBean {

        public int count;
        public String amount;
        public List<OrderBuyInfoEntity> list;

    }
}
