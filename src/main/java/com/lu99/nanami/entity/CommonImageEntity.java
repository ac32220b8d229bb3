/*
 * An image with img_url and big_url, an owner user id and a local-file marker; no constructor sets
 * id or big_type.
 */
package com.lu99.nanami.entity;

public class CommonImageEntity {

    public int id;
    public String big_url;
    public String big_type;

    public String img_url;
    public int user_id;

    /**
     * 是否为本地文件
     */
    public int isLoacalFile = 0;

    /**
     * With no no-arg constructor every instance comes from one of these three; this one leaves
     * user_id and isLoacalFile at 0.
     */
    public CommonImageEntity(String img_url, String big_url) {
        this.img_url = img_url;
        this.big_url = big_url;
    }

    public CommonImageEntity(String img_url, String big_url, int user_id) {
        this.img_url = img_url;
        this.big_url = big_url;
        this.user_id = user_id;
    }

    /**
     * Only this constructor can set isLoacalFile to something other than 0.
     */
    public CommonImageEntity(String img_url, String big_url, int user_id, int isLoacalFile) {
        this.img_url = img_url;
        this.big_url = big_url;
        this.user_id = user_id;
        this.isLoacalFile = isLoacalFile;
    }
}
