/*
 * Declares an empty class with no fields or methods, so it holds no data.
 */
package com.lu99.nanami.entity;

public class SearchSchoolEntity {

}
