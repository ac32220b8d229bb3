/*
 * Buyer record with a string uid and an int status.
 */
package com.lu99.nanami.entity;

public class OrderBuyInfoEntity {

    public String uid;
    public String nickname;
    public String avatar;
    public String mobile;
    public int status;
    public String birthday;
}
