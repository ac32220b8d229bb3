/*
 * Response with a list of grade options, each a name and a graduation year kept as a string.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class FilterGradeEntity {

    public String code;
    public String msg;
    public List<GradeDataBean> data;

    public class GradeDataBean {

        public String graduation_name;
        public String graduation_year;
    }
}
