/*
 * Holds a code, a message and an IdentityEntity with two option lists, kemu and homerelation, each
 * entry having a string id and name.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class SpaceIdentityInfo {
    public String code;
    public String message;
    public IdentityEntity data;

    public static class IdentityEntity {
        public List<KemuEntity> kemu;
        public List<RelationEntity> homerelation;

        public static class KemuEntity{
            public String id;
            public String name;
        }

        public static class RelationEntity{
            public String id;
            public String name;
            /**
             * Stored as a String rather than a boolean; this class does no parsing of it.
             */
            public String checked;
        }

    }
}
