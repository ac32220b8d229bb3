package com.lu99.nanami.bean;

import java.util.List;

/**
 * One page of applications waiting for audit, in the form of SchoolListEntity.
 */
public class SchoolAuditListEntity {
    public String code;
    public DataBean data;

    public static class DataBean {
        public int pagesize;
        public List<SchoolAuditEntity> list;
    }
}
