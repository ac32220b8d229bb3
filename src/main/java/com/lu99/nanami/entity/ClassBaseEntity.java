/*
 * Response whose data is a single ClassEntity.
 */
package com.lu99.nanami.entity;

import com.lu99.nanami.bean.ClassEntity;

public class ClassBaseEntity {

    public String code;
    public String message;

    public ClassEntity data;
}
