/*
 * Response of the coupon merchant list: a code string and one DataBean per merchant, with shop
 * details, location, media and free coupons. DataBean and FreeJuanBean are Serializable, so a
 * merchant with its coupons can be put into an Intent or Bundle. Values are read through getters.
 * already_have is the only value that can be changed after creation.
 */
package com.lu99.nanami.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 领券商家列表。
 */
public class CouponModel {

    public String code;
    public List<DataBean> data;

    /**
     * Serializing a merchant also serializes its free_juan list, which works because FreeJuanBean
     * is Serializable too.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String top_img;
        private String address;
        private String mobile;
        private String open_time;
        private String close_time;
        /**
         * Distance arrives as a number, while the coordinates below are kept as strings.
         */
        private double distance;
        /**
         * Callers must parse lat and lnt before using them in any calculation.
         */
        private String lat;
        private String lnt;
        private List<String> show_img;
        private String show_video;
        private boolean already_have;
        private List<FreeJuanBean> free_juan;

        public String getName() {
            return name;
        }

        public String getTop_img() {
            return top_img;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getClose_time() {
            return close_time;
        }

        public double getDistance() {
            return distance;
        }

        public String getLat() {
            return lat;
        }

        public String getLnt() {
            return lnt;
        }

        public List<String> getShow_img() {
            return show_img;
        }

        public String getShow_video() {
            return show_video;
        }

        public boolean isAlready_have() {
            return already_have;
        }

        public void setAlready_have(boolean already_have) {
            this.already_have = already_have;
        }

        public List<FreeJuanBean> getFree_juan() {
            return free_juan;
        }

        /*免费券*/
        public static class FreeJuanBean implements Serializable {
            /**
             * Coupon times are kept as unparsed strings, unlike the numeric id and stock.
             */
            private int id;
            private int stock;
            private String title;
            private String update_time;
            private String expired_time;

            public int getId() {
                return id;
            }

            public int getStock() {
                return stock;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getExpired_time() {
                return expired_time;
            }
        }
    }
}
