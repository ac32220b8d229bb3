/*
 * Response whose data is a list of Double values with no wrapper.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class GoodsDiscountEntity {

    public String code;
    public String message;
    public List<Double> data;
}
