/*
 * Holds a code, a message and a member list; each member carries string ids, nickname, avator, an
 * is_admin_user int and isCheck starting false.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class SpaceMemberEntity {
    public String code;
    public List<MemberEntity> data;
    public String message;

    public static class MemberEntity {

        public String id;
        public String uid;
        public String nickname;
        public String avator;
        public int is_admin_user;
        public boolean isCheck = false;
    }
}
