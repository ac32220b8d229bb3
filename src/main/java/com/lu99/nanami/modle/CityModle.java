package com.lu99.nanami.modle;

import java.util.List;

/**
 * City list groups: each group has a title and its city names.
 */
public class CityModle {

    public static class CityBean {
        private String title;
        private List<String> lists;

        public String getTitle() {
            return title;
        }

        public List<String> getLists() {
            return lists;
        }
    }
}
