/*
 * Plain holder: a numeric code, a message and a data block whose list holds
 * ReceiverGoodsForSpaceEntity items.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class ReceiverGoodsForSpaceListEntity {
    public int code;

    public DataBean data;

    public String message;

    /**
     * Non-static inner class, so a DataBean instance needs an enclosing outer instance.
     */
    public class DataBean {
        public String amount;
        public int count;
        public List<ReceiverGoodsForSpaceEntity> list;
        public String price;
    }

}
