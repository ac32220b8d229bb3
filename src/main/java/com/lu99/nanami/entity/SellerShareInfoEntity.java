/*
 * Holds a code, both a message and a msg field, and a data block with three QR code strings for
 * app, url and weixin.
 */
package com.lu99.nanami.entity;

public class SellerShareInfoEntity {
    public String code;

    public DataBean data;

    public String message;

    public String msg;

    public static class DataBean {
        public String app_qrcode;
        public String url_qrcode;
        public String weixin_qrcode;
    }
}
