/*
 * Monthly sales summary response with an int code; all four amounts are strings.
 */
package com.lu99.nanami.entity;

public class MonthSaleInfoEntity {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String totalAmount;
        public String back_amount;
        public String servicePrice;
        public String totalCostPrice;
    }
}
