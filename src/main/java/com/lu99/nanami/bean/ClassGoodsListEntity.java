/*
 * Goods list response; unlike the sibling wrappers its payload field is named datas and holds
 * entity GoodsEntity items.
 */
package com.lu99.nanami.bean;

import com.lu99.nanami.entity.GoodsEntity;

import java.util.List;

public class ClassGoodsListEntity {

    public String code;
    public String message;

    public DataBean datas;

    public static class DataBean {

        public List<GoodsEntity> list;
    }
}
