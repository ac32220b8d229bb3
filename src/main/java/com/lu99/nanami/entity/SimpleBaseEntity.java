/*
 * Minimal holder with only a string code and a message, and no data payload.
 */
package com.lu99.nanami.entity;

public class SimpleBaseEntity {

    public String code;
    public String message;


}
