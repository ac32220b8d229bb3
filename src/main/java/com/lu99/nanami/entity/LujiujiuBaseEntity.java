/*
 * Generic response wrapper: the payload type T is chosen where it is used and reaches the caller
 * through data.result, beside the apver and other strings.
 */
package com.lu99.nanami.entity;

public class LujiujiuBaseEntity<T> {

    public String code;
    public String msg;

    public LujiujiuDataEntity<T> data;


    public static class LujiujiuDataEntity<T> {
        public String apver;
        public T result;
        public String other;
    }
}
