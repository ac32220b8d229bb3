/*
 * Paged response where list is not a list but a ListData object wrapping message_user; both nested
 * classes are non-static inner classes, each needing its enclosing instance.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class MessageReceiverUserBaseEntity {


    public String code;
    public String msg;
    public DataBean data;

    public class DataBean {

        public int pagesize;
        public int count;

        public ListData list;

        public class ListData {
            public List<MessageUserEntity> message_user;
        }
    }
}
