/*
 * Holds a string code, a message and a list of RecipientEntity rows.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class SpaceRecipientEntity {
    public String code;
    public List<RecipientEntity> data;
    public String message;
}
