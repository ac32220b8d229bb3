/*
 * Holds a code, a message and one user summary: space and agree counts each paired with a display
 * text, plus nickname and avatar.
 */
package com.lu99.nanami.entity;

public class SpaceUserBasicInfoEntity {
    public String code;
    public UserBasicInfo data;
    public String message;

    public static class UserBasicInfo{
        public int space_num;
        public String space_text;
        public int agree_num;
        public String agree_text;
        public String nickname;
        public String avatar;
    }
}
