/*
 * Carries a numeric code and msg plus a data block with buyInfo entries, money as a string and a
 * count num.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class ReceiverOrderBuyInfoEntity {
    public int code;

    public DataBean data;

    public String msg;

    public class DataBean {
        public List<BuyInfoEntity> buyInfo;
        public String money;
        public int num;
    }
}
