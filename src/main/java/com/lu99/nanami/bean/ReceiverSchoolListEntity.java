/*
 * Response whose data is a bare list of SchoolEntity, with no count or paging wrapper.
 */
package com.lu99.nanami.bean;

import java.util.List;

public class ReceiverSchoolListEntity {

    public String code;
    public String message;
    public List<SchoolEntity> data;
}
