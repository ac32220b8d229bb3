/*
 * Response holder for an SMS send call, with code, phone_code, msg and message strings.
 */
package com.lu99.nanami.modle;

public class SmsSend {

    public String code;
    public String phone_code;
    public String msg;
    public String message;
}
