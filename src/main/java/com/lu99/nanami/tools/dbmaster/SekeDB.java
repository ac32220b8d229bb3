/*
 * Holds one url_ceshi string, set through the constructor or the setter. The no-argument
 * constructor leaves it null.
 */
package com.lu99.nanami.tools.dbmaster;

public class SekeDB {

    private String url_ceshi;

    public SekeDB(String url_ceshi) {
        this.url_ceshi = url_ceshi;
    }

    public SekeDB() {
    }

    public String getUrl_ceshi() {
        return this.url_ceshi;
    }

    public void setUrl_ceshi(String url_ceshi) {
        this.url_ceshi = url_ceshi;
    }

}
