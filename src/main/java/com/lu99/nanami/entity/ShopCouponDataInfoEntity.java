/*
 * Holds a numeric code, a msg and data whose countinfos carries four int coupon counters.
 */
package com.lu99.nanami.entity;

public class ShopCouponDataInfoEntity {
    public int code;

    public DataBean data;

    public String msg;

    public static class DataBean {

        public CountInfosEntity countinfos;

        /**
         * CountInfosEntity is an inner class of the static DataBean, so creating one needs a
         * DataBean instance.
         */
        public class CountInfosEntity {
            public int couponnums;
            public int couponnumsss;
            public int couponrnums;
            public int couponusernums;
        }
    }
}
