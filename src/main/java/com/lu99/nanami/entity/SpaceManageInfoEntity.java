/*
 * Holds a code, message, msg and a DataBean kept under the field named list, not data. The
 * DataBean pairs display texts for management actions with int is_show_* switches, plus admin
 * status, member count as a string, background, logo button and a user list. Each UserBean adds
 * two boolean flags to its id, uid, nickname and avator strings.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class SpaceManageInfoEntity {
    public String code;
    /**
     * Named list although it holds a single DataBean rather than a collection.
     */
    public DataBean list;
    public String message;
    public String msg;

    public static class DataBean {

        public int is_admin_user;
        public String userusernums;
        public String backimg;
        public String space_id;
        public String member_management_text;
        public String spacename_name;
        public String notice_text;
        public String button_delspace_text;
        public String classbook_text;
        public String blacklist_text;
        public String graduationbook_text;
        public String graduationbook_show_text;
        public String spacename_btn_text;
        /**
         * Each is_show_* value is a raw int; this class does not limit it to 0 or 1.
         */
        public int is_show_member_management;
        public int is_show_blacklist;
        public int is_show_classbook;
        public int is_show_graduationbook;
        public int is_show_gadmingraduationbook;
        public int is_show_notice;
        public int is_show_delspacebtn;
        public int is_show_spacename;
        public int is_show_spacelogo;
        public String spacelogo_btn_url;
        public String spacelogo_btn_text;
        public List<UserBean> userlist;

        public static class UserBean {

            public String id;
            public String uid;
            public String nickname;
            public String avator;

            /**
             * Both flags start false, since they have no initializer.
             */
            public boolean isAddUser;
            public boolean isDeleteUser;

        }
    }
}
