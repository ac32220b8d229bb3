/*
 * Paged message list response; DataBean is a non-static inner class, so it needs an enclosing
 * MessageBaseEntity.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class MessageBaseEntity {

    public String code;
    public String message;
    public DataBean data;


    public class DataBean {

        public int pagesize;
        public int count;
        public List<MessageEntity> list;
    }
}
