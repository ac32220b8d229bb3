/*
 * Pairs an app name with its package name; both are private and set only through the constructor.
 */
package com.lu99.nanami.modle;

public class AppName_modle {
    private String app_name;
    private String app_packagename;

    public AppName_modle(String app_name, String app_packagename) {
        this.app_name = app_name;
        this.app_packagename = app_packagename;
    }
}
