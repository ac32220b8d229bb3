/*
 * Holds a string code, a message and a list of ReceiverGoodsEntity items.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class ReceiverGoodsListEntity {
    public String code;
    public List<ReceiverGoodsEntity> data;
    public String message;
}
