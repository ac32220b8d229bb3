/*
 * Holds one URL string, set by the constructor or setter, and null by default.
 */
package com.lu99.nanami.tools.dbmaster;

public class SelectDB {

    private String url;

    public SelectDB(String url) {
        this.url = url;
    }

    public SelectDB() {
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
