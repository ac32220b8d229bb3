/*
 * Update-check response: data holds the Android version code and name, a description, a link and
 * an integer android_must_update flag.
 */
package com.lu99.nanami.modle;

public class UpdateModle {

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int android_must_update;
        public String android_code;
        public String android_description;
        public String android_name;
        public String android_link;
    }
}
