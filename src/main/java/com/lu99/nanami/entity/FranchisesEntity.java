/*
 * Id and name pair whose only constructor takes both, so it cannot be built empty.
 */
package com.lu99.nanami.entity;

public class FranchisesEntity {

    public int id;
    public String name;

    public FranchisesEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
