/*
 * Holds a code, a message and a list of users for a notice, each with uid, avator, nickname, id
 * and an is_sure boolean.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class SpaceNoticeReadUserEntity {

    public String code;
    public String message;
    public List<NoticeReadUserEntity> data;

    public static class NoticeReadUserEntity {

        public String uid;
        public String avator;
        public String nickname;
        public String id;
        public boolean is_sure;
    }
}
