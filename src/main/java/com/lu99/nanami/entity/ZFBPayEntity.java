/*
 * Holds an outer code and message; its DataBean adds an int code, a msg and a single data string.
 */
package com.lu99.nanami.entity;

public class ZFBPayEntity {
    public String code;

    public DataBean data;

    public String message;

    public static class DataBean {

        public int code;
        public String data;
        public String msg;
    }
}
