/*
 * Message group record whose isDelete flag starts false.
 */
package com.lu99.nanami.entity;

public class MessageGroupEntity {

    public int id;
    public String name;
    public String uid;
    public String franchisee_id;
    public String use_time;
    public String add_time;

    public boolean isDelete;


    /**
     * Equality uses id alone, so two groups with id 5 and different names compare equal; every
     * other field, isDelete included, is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageGroupEntity that = (MessageGroupEntity) o;

        return id == that.id;
    }
}
