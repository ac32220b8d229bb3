/*
 * Paged response of MessageUserEntity items inside a non-static inner DataBean.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class MessageUserBaseEntity {

    public String code;
    public String msg;
    public DataBean data;

    public class DataBean {

        public int pagesize;
        public int count;
        public List<MessageUserEntity> list;
    }
}
