/*
 * Response whose data is a bare list of ClassEntity, with no count or paging wrapper.
 */
package com.lu99.nanami.bean;

import java.util.List;

public class ReceiverClassListEntity {

    public String code;
    public String message;
    public List<ClassEntity> data;
}
