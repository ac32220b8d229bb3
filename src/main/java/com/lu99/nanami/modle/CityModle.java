/*
 * City-list data: each CityBean groups city names under one title, exposed only through getters.
 */
package com.lu99.nanami.modle;

import java.util.List;

public class CityModle {

    /*一组城市：标题（如首字母）和城市名*/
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
