/*
 * Response with an int code whose data is a bare list of ProductForSpaceEntity.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class ProductForSpaceListEntity {

    public int code;

    public String message;

    public List<ProductForSpaceEntity> data;

}
