/*
 * Public fields for one user entry: uid, contact details, profile data and a numeric status.
 */
package com.lu99.nanami.entity;

public class ReceiverGoodsForSpaceUserEntity {
    public String avatar;
    public String birthday;
    public String mobile;
    public String nickname;
    public int status;
    public int uid;
}
