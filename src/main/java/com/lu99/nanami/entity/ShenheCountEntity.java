/*
 * Holds a numeric code, a msg and a single int count in data.
 */
package com.lu99.nanami.entity;

public class ShenheCountEntity {
    public int code;
    public int data;
    public String msg;
}
