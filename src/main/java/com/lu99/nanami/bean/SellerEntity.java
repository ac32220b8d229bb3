/*
 * One shop record with name, logo, phone, address and an int status.
 */
package com.lu99.nanami.bean;

public class SellerEntity {

    public int id;
    public String shop_name;
    public String shop_logo;
    public String telphone;
    public String shop_addr;
    public String shop_uname;
    public int status;

    /**
     * isSelect starts false on each new instance.
     */
    public boolean isSelect = false;

}
