/*
 * A selectable tag with a name, an id, a p_id link and a checked flag that starts false.
 */
package com.lu99.nanami.entity;

public class CommonTagEntity {

    public String name;
    public boolean checked;

    public int id;
    public int p_id;
}
