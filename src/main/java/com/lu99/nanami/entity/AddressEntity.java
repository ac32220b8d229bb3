/*
 * Response holding a list of saved addresses, each with int region codes plus their names, an int
 * default marker and a selection flag.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class AddressEntity {


    public String code;
    public String message;

    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public int uid;
        public String name;
        public String tel;
        public int province;
        public String province_name;
        public int city;
        public String city_name;
        public int county;
        public String county_name;
        public String address;
        public int is_default;
        public String add_time;
        public String update_time;

        public int address_id;

        /**
         * isSelect starts false and is kept apart from the int is_default value.
         */
        public boolean isSelect;
    }
}
