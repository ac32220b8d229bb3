/*
 * Image record whose id and url are both strings.
 */
package com.lu99.nanami.entity;

public class ImageEntity {

    public String id;
    public String url;
}
