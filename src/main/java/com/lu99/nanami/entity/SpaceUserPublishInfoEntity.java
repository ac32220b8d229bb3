/*
 * One published entry with author data, image lists, comments, counters and flags, plus an equals
 * that decides when two entries count as the same. An entry with a nonzero id is matched by id; an
 * entry whose id is 0 is matched by timeSpan instead.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class SpaceUserPublishInfoEntity {

    public int id;
    public String photo_time;
    public String add_time;
    public String update_time;
    public int uid;
    public int space_id;
    public int space_type_pid;
    public int state;
    public int agree_num;
    public int commit_num;
    public String space_name;
    public UserData userdata;
    public List<String> imagelist;
    public List<CommonImageEntity> imagelistnew;
    public List<SpaceUserCommentEntity> commit_list;
    public String commit_tips;
    public String vediolist;
    public String upcontent;
    public String timeSpan;
    public String type;
    public String delete_time;
    public int code;
    public int is_tips;
    public String msg;
    public int is_edit;
    public String tags;
    public String usertype;

    public int user_is_agree;

    public boolean isClickMoreImageView = false;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SpaceUserPublishInfoEntity goodsEntity = (SpaceUserPublishInfoEntity) obj;
        // entries not yet saved (id 0) are matched by their time span
        if (id == 0) {
            // Requires a non-null timeSpan on this object whenever id is 0, because equals is
            // called on it.
            return timeSpan.equals(goodsEntity.timeSpan);
        } else {
            return id == goodsEntity.id;
        }
    }

    public static class UserData {
        public String avator;
        public String nickname;
    }

    /**
     * Starts true, while isLocalFile and isClickMoreImageView start false.
     */
    public boolean isCloseVoice = true;
    public boolean isLocalFile = false;
}
