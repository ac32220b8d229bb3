/*
 * One buyer note with an int pay status, the amount as text and the buyer's user details.
 */
package com.lu99.nanami.entity;

public class BuyInfoEntity {
    public String content;
    public String userAvator;
    public String note;
    public int payStatus;
    public String payAmount;
    public UserEntity user;


    /**
     * Non-static inner class, so an instance can only be created with an enclosing BuyInfoEntity.
     */
    public class UserEntity {

        public int uid;
        public String avatar;
        public String mobile;
        public String nickname;
        public int status;
        public String birthday;
    }
}
