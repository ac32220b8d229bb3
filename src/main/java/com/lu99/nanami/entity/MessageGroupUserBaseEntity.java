/*
 * Response whose data is one id with its MessageUserEntity list, inside a non-static inner
 * DataBean.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class MessageGroupUserBaseEntity {

    public String code;
    public String msg;
    public DataBean data;

    public class DataBean {

        public int id;
        public List<MessageUserEntity> message_user;
    }
}
