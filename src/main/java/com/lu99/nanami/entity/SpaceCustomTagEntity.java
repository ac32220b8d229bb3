/*
 * Holds a code, a message and a list of tag entries typed as NewImageLable.DataBean.TagEntity.
 */
package com.lu99.nanami.entity;

import com.lu99.nanami.modle.NewImageLable;

import java.util.List;

public class SpaceCustomTagEntity {
    public String code;
    public List<NewImageLable.DataBean.TagEntity> data;
    public String message;

}
