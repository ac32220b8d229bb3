/*
 * Holds a string code, a message and data as a plain list of strings.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class SpaceImageEntity {
    public String code;
    public List<String> data;
    public String message;
}
