/*
 * Same shape as the seller share result: code, message, msg and a data block with three QR code
 * link strings.
 */
package com.lu99.nanami.entity;

public class SpaceShareInfoEntity {
    public String code;

    public DataBean data;

    public String message;

    public String msg;

    public static class DataBean {
        public String app_qrcode;  //APP分享二维码链接
        public String url_qrcode;  //URL分享二维码链接
        public String weixin_qrcode; // 微信分享二维码链接
    }
}
