/*
 * Holds a code, a message and a notice list, each with string id, space_advise text, two
 * timestamps and read_num kept as a string.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class SpaceNoticeEntity {
    public String code;
    public List<NoticeEntity> data;
    public String message;

    public static class NoticeEntity {

        public String id;
        public String space_advise;
        public String update_time;
        public String add_time;
        public String read_num;
    }
}
