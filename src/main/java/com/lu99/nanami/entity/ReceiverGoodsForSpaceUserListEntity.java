/*
 * Wraps a numeric code and message around a data block with an amount, a qrcode string and a list
 * of user entries.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class ReceiverGoodsForSpaceUserListEntity {
    public int code;

    public DataBean data;

    public String message;

    public class DataBean {
        public String amount;
        public List<ReceiverGoodsForSpaceUserEntity> list;
        public String qrcode;
    }
}
