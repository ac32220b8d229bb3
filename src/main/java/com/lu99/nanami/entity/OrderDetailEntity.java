/*
 * Order detail response whose payload combines three parts: the delivery address, the base order
 * info and the list of ordered products. Amounts are strings throughout, while freight, status and
 * ids are ints.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class OrderDetailEntity {

    public String code;
    public String message;

    public DataBean data;

    public static class DataBean {

        /**
         * The simple name here resolves to the nested OrderDetailEntity.AddressEntity below, not
         * the top-level entity.AddressEntity, because a member class shadows a same-package class
         * of the same name.
         */
        public AddressEntity orderAddress;

        public BaseInfo baseInfo;

        /**
         * This is the entity-package OrderProductEntity, not the bean one, since the bean class is
         * not imported.
         */
        public List<OrderProductEntity> orderProduct;


        public static class BaseInfo {
            public int pay_status;
            public String order_no;
            public String client_type;
            public String name;
            public String payment_type;
            public String express_type;
            public String add_time;
            public String order_amount;
            public String shop_amount;
            public String refund_amount;
            public String pay_amount;
            public String pay_time;
            public int id;
            public int freight;
            public int payment_id;
            public int status;
            public String status_text;
            public String status_tips;
            public String user_note;
        }

        public static class AddressEntity {
            public int id;
            public int order_id;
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
            public int address_id;
            public String alias;
            public String lat;
            public String lng;
            public String addr_text;
            public String add_time;
            public String update_time;
        }
    }
}
