/*
 * User entry with a string id and two separately spelled avatar fields, avator and avatar, holding
 * independent values.
 */
package com.lu99.nanami.entity;

public class MessageUserEntity {

    public String id;
    public String username;
    public String avator;

    public String nickname;
    public String avatar;
    public String mobile;
}
