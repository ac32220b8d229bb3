/*
 * Holds a string code, a message and a list of SchoolEntity items from the bean package.
 */
package com.lu99.nanami.entity;

import com.lu99.nanami.bean.SchoolEntity;

import java.util.List;

public class SchoolListPublishEntity {
    public String code;
    public List<SchoolEntity> data;
    public String message;

}
