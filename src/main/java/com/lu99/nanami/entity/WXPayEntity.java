/*
 * Holds an outer code and message around an inner DataBean with its own int code, msg and a
 * ResultBean of payment parameters, all strings except is_payment_type.
 */
package com.lu99.nanami.entity;

public class WXPayEntity {
    public String code;

    public DataBean data;

    public String message;

    public static class DataBean {

        /**
         * This inner code is an int while the outer code is a String, so the two are separate
         * values.
         */
        public int code;
        public ResultBean data;
        public String msg;

        public static class ResultBean {
            public String appid;
            public String partnerid;
            public String prepayid;
            public String ljjpackage;
            public String noncestr;
            public String timestamp;
            public String sign;
            public String signtype;
            public int is_payment_type;
        }
    }
}
