/*
 * Shared request helpers: the GET method code, the base address and a mobile number check.
 */
package com.lu99.nanami.tools.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.lu99.nanami.constant.Constant;

public class MyHelp {

    /*GET请求*/
    public static final int get_type = Request.Method.GET;

    /*请求地址，末尾不带斜杠*/
    public static String getBaseUrl(Context context) {
        return Constant.getBaseRequestUrl();
    }

    /*手机号：1开头的11位数字*/
    public static boolean isMobile(String phone) {
        // Empty or null input returns false before the regex runs; e.g. 13800000000 passes, while
        // 1380000000, with ten digits, fails.
        return !TextUtils.isEmpty(phone) && phone.matches("^1\\d{10}$");
    }
}
