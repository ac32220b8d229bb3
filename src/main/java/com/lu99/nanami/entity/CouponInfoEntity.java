/*
 * One coupon record whose start, end and get times are all strings, with several int count fields
 * and both an int coupon_type and a string type.
 */
package com.lu99.nanami.entity;

public class CouponInfoEntity {

    public int id;
    public int shopid;
    public String couponname;
    public String couponimg;
    public int couponnums;
    public int coupon_type;
    public String type;
    public String starttime;
    public String endtime;
    public String shop_des;
    public String coupon_des;
    public String coupon_udes;
    public String getstarttime;
    public String getendtime;
    public String title;
    public int modcouponsnums;
    public int person_nums;
    public int couponusernums;
}
