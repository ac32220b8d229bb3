/*
 * Holds a title and a phone; the only constructor sets title, leaving phone null until assigned.
 */
package com.lu99.nanami.entity;

public class ClassReceiverUserEntity {

    public String phone;
    public String title;

    public ClassReceiverUserEntity(String title) {
        this.title = title;
    }
}
