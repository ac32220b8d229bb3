/*
 * Holds a token, a code, a message and one user's details: uid, avatar, nickname, mobile and
 * birthday.
 */
package com.lu99.nanami.entity;

public class UserDetailEntity {
    public String token;

    public String code;

    public DetailEntity data;

    public String message;

    public static class DetailEntity {

        public int uid;
        public String avatar;
        public String nickname;
        public String mobile;
        public String birthday;
    }
}
