/*
 * One message with lists of MessageGroupEntity and MessageUserEntity; content and contents are
 * separate string fields.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class MessageEntity {

    public int id;
    public String title;
    public int type;
    public String content;
    public String delete_time;
    public String add_time;

    public List<MessageGroupEntity> group;
    public List<MessageUserEntity> user;
    public String contents;
}
