package com.lu99.nanami.entity;

import java.util.List;

/**
 * Holds a code, a message, an is_self_space int and a list of images with ids, file name and URL,
 * int times and isCheck.
 */
public class SpaceUserCollectEntitity {
    public String code;
    public List<ImageEntity> data;
    public String message;
    public int is_self_space;

    public static class ImageEntity {

        public int id;
        public int uid;
        public String filename;
        public String fileurl;
        /**
         * Both times are ints here, while the other add_time fields in this package are strings.
         */
        public int add_time;
        public int upd_time;

        public boolean isCheck;
    }
}
