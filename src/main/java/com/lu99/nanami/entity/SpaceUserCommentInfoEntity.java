/*
 * Holds a string code, a message and a list of SpaceUserCommentEntity items.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class SpaceUserCommentInfoEntity {
    public String code;
    public List<SpaceUserCommentEntity> data;
    public String message;
}
