/*
 * Holds a code, a msg and a DetaBean whose list carries SpaceUserPublishInfoEntity items.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class SpaceUserPublishInfoBaseEntity {
    public String code;
    public DetaBean data;
    public String msg;

    public class DetaBean{
        public List<SpaceUserPublishInfoEntity> list;
    }
}
