/*
 * Response whose data is a bare list of groups; the nested DataBean, with page size and count, is
 * a separate shape that the data field does not use.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class MessageGroupBaseEntity {


    public String code;
    public String msg;
    public List<MessageGroupEntity> data;


    public static class DataBean {
        public int pagesize;
        public int count;
        public List<MessageGroupEntity> list;
    }
}
