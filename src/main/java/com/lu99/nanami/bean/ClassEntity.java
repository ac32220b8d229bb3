/*
 * Holds one class space record as public mutable fields, with equality decided by space_id alone.
 */
package com.lu99.nanami.bean;

import com.lu99.nanami.entity.RecipientEntity;

import java.util.List;

public class ClassEntity {

    public int id;
    public int franch_id;
    public int space_id;
    public int study_year;
    public int graduation_year;
    public int entrance_year;
    public int space_count;
    public String space_name;
    public String school_id;
    public String expire_time;
    public String class_id;
    public String space_logo;
    public String back_img;
    public int isopen_recipient;
    public List<RecipientEntity> recipient;
    public boolean is_franch;
    public int state;

    /**
     * Only space_id is compared, so records with space_id 7 and ids 1 and 2 are equal; the
     * getClass check keeps subclass instances from ever equaling this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClassEntity that = (ClassEntity) o;

        return space_id == that.space_id;
    }
}
