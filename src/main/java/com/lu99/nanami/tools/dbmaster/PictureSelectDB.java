/*
 * Holds a single URL string, set by the constructor or setUrl, and null by default.
 */
package com.lu99.nanami.tools.dbmaster;

public class PictureSelectDB {

    private String url;

    public PictureSelectDB(String url) {
        this.url = url;
    }

    public PictureSelectDB() {
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
