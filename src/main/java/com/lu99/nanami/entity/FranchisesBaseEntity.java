/*
 * Response whose data is a bare list of FranchisesEntity.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class FranchisesBaseEntity {

    public String code;
    public String msg;
    public List<FranchisesEntity> data;
}
