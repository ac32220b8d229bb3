package com.lu99.nanami.modle;

import java.util.List;

/**
 * Designer (style) list of /ljj/goods/designerList; one DataBean goes back to the product screen
 * as the "designer_data" JSON.
 */
public class StyleList {

    public String code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        private int id;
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
