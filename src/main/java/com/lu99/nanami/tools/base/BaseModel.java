/*
 * Response shape holding code, both msg and message, and data as a string.
 */
package com.lu99.nanami.tools.base;

/**
 * 没有结构化数据的通用返回：data是字符串。
 */
public class BaseModel {
    public String code;
    public String msg;
    public String message;
    public String data;
}
