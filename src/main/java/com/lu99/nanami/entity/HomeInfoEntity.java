/*
 * Home summary response whose code is an int, unlike the string code of most responses here;
 * amounts and rank are strings.
 */
package com.lu99.nanami.entity;

public class HomeInfoEntity {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String qrcode_url;
        public String back_amount;
        public String rank;
        public int invited_total_user;
    }
}
