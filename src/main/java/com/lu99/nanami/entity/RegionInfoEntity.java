/*
 * Holds a string code, a message and a list of RegionInfo items, each with an id, name, pid, level
 * and letters.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class RegionInfoEntity {

    public String code;
    public String message;
    public List<RegionInfo> data;


    /**
     * Static nested, so it can be created without an outer RegionInfoEntity.
     */
    public static class RegionInfo {

        public int id;
        public String name;
        public int pid;
        public int level;
        public String letters;
    }
}
