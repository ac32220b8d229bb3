/*
 * Holds a string code, a msg and a data block with a franch_id string, a numeric id and a phone.
 */
package com.lu99.nanami.entity;

public class SetFranchResultBaseEntity {
    public String code;

    public DataBean data;

    public String msg;

    public class DataBean {
        public String franch_id;   //运营商ID
        public int id;
        public String phone;
    }

}
