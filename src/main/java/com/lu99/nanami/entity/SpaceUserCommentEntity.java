/*
 * One comment as public fields: ids, type, content, time, the commenting user's avator and
 * nickname, plus re_ prefixed fields with a second avatar, nickname, text and user id.
 */
package com.lu99.nanami.entity;

public class SpaceUserCommentEntity {
    public int id;
    public int aid;
    public int re_id;
    public int tcype;
    public String content;
    public int pid;
    public int commit_uid;
    public String add_time;
    public String avator;
    public String nickname;
    public String re_avatar;
    public String re_nickname;
    public String re_text;
    public int re_user_id;
}
