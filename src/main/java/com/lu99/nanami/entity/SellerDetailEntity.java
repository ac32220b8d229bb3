/*
 * Holds one merchant's details as public fields: shop contact and category, opening time, address
 * with lat and lon as strings, logo, photos and video link, ID card images, status fields,
 * timestamps and a voucher list.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class SellerDetailEntity {
    public int state;
    public String message;  //商户审核不通过的原因
    public String shop_phone;
    public String telphone;      //商户电话
    public String shop_category_name;  //商户类目名称
    public String shop_name;
    public String shop_head;
    public int shop_category_id;
    public String open_time;
    public String shop_addr;
    public String gid;
    public String show_vedio;   //视频链接
    public String lat;
    public String lon;
    public String shop_logo;  //logo
    public List<String> show_photo;  //照片展示
    public int sort_order;
    public int franch_id;
    public String licence;
    public int type;
    public String shop_icard_up;  //身份证 正面
    public String shop_icard_down;  //身份证 背面
    public String shop_uname;
    public int id;
    public int status;
    public String add_time;
    public String delete_time;
    public String update_time;
    public int is_tips_shop;
    public List<CouponInfoEntity> voucherlist;
    /**
     * Kept apart from voucherlist, so nothing in this class ties it to that list's size.
     */
    public int vouchercount;
    /**
     * Initialised to true, so a new instance reads true here until other code sets it.
     */
    public boolean isCloseVoice = true;

}
