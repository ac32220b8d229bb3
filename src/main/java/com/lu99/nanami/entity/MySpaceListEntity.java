/*
 * Response holding both message and msg, and a payload with two SpaceInfoEntity lists, personSpace
 * and joininSpace.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class MySpaceListEntity {

    public String code;
    public String message;

    public String msg;

    public DataBean data;

    public static class DataBean {

        public List<SpaceInfoEntity> personSpace;
        public List<SpaceInfoEntity> joininSpace;
    }
}
