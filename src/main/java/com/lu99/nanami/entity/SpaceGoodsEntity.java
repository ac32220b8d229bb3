/*
 * One goods item: id, name, main picture, pub_type and an isCheck flag that starts false.
 */
package com.lu99.nanami.entity;

public class SpaceGoodsEntity {
    public int id;
    public String name;
    public String main_pic;
    public int pub_type;
    public boolean isCheck = false;
}
