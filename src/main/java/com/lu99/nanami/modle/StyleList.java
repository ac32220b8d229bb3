package com.lu99.nanami.modle;

public class StyleList {

    public static class DataBean {
        private String name;
        private int fans;
        private String top_img_url;

        public String getName() {
            return name;
        }

        public int getFans() {
            return fans;
        }

        public String getTop_img_url() {
            return top_img_url;
        }
    }
}
