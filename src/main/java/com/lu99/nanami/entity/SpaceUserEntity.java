/*
 * One space member as public fields: ids, profile data, school and old class and user ids,
 * timestamps, is_default as a string, contact fields and a nested Identity.
 */
package com.lu99.nanami.entity;

public class SpaceUserEntity {

    public int id;
    public String space_id;
    public String uid;
    public String nickname;
    public String avatar;
    public String school_id;
    public int old_class_id;
    public int old_user_id;
    public int fran_id;
    public String add_time;
    public String update_time;
    public String is_default;
    public int relationtype;
    public String mobile;
    public String username;
    public Identity identity;

    /**
     * Non-static inner class, so an Identity needs an enclosing SpaceUserEntity to be created.
     */
    public class Identity {
        public String identity;
    }
}
