/*
 * Minimal response shape with only a code and a msg string.
 */
package com.lu99.nanami.tools.base;

public class BaseResult {
    public String code;
    public String msg;
}
