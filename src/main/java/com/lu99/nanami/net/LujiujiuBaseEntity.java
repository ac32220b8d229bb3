/*
 * Generic response envelope with a string status code, a message and a typed data payload.
 */
package com.lu99.nanami.net;

public class LujiujiuBaseEntity<T> {

    public String code;
    public String message;
    public T data;
}
