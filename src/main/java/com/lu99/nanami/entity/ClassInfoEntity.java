/*
 * Response whose ClassInfo payload holds seven separate CommonTagEntity lists, one per field, for
 * school levels, school type and year.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class ClassInfoEntity {

    public String code;
    public String message;
    public ClassInfo data;

    public static class ClassInfo {
        public List<CommonTagEntity> schoolclass;
        public List<CommonTagEntity> primaryclass;
        public List<CommonTagEntity> middleclass;
        public List<CommonTagEntity> highclass;
        public List<CommonTagEntity> childclass;
        public List<CommonTagEntity> schooltype;
        public List<CommonTagEntity> year;
    }
}
