/*
 * One goods item with a text price, a sales count and the space names it is listed under.
 */
package com.lu99.nanami.bean;

import java.util.List;

public class ClassGoodsEntity {

    public int id;
    public String name;
    public String main_pic;
    public String price;
    public int sale_num;
    public List<String> space_name;
}
