package com.lu99.nanami.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    target.tv_user_info = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tv_user_info'", TextView.class);
    target.addressItem2 = Utils.findRequiredViewAsType(source, R.id.address_item2, "field 'addressItem2'", TextView.class);
    target.addressItem3 = Utils.findRequiredViewAsType(source, R.id.address_item3, "field 'addressItem3'", TextView.class);
    target.baseAddressView = Utils.findRequiredViewAsType(source, R.id.base_address_view, "field 'baseAddressView'", LinearLayout.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'addressView'", RelativeLayout.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.product_view = Utils.findRequiredViewAsType(source, R.id.product_view, "field 'product_view'", LinearLayout.class);
    target.goodsMainimg = Utils.findRequiredViewAsType(source, R.id.goods_mainimg, "field 'goodsMainimg'", QMUIRadiusImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.orderItemCount = Utils.findRequiredViewAsType(source, R.id.order_item_count, "field 'orderItemCount'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.orderAllMoney = Utils.findRequiredViewAsType(source, R.id.order_all_money, "field 'orderAllMoney'", TextView.class);
    target.oderNo = Utils.findRequiredViewAsType(source, R.id.oder_no, "field 'oderNo'", TextView.class);
    target.oderTime = Utils.findRequiredViewAsType(source, R.id.oder_time, "field 'oderTime'", TextView.class);
    target.orderAllMoney1 = Utils.findRequiredViewAsType(source, R.id.order_all_money1, "field 'orderAllMoney1'", TextView.class);
    target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tv_total_num'", TextView.class);
    target.order_attr = Utils.findRequiredViewAsType(source, R.id.order_attr, "field 'order_attr'", TextView.class);
    target.order_remark_view = Utils.findRequiredViewAsType(source, R.id.order_remark_view, "field 'order_remark_view'", RelativeLayout.class);
    target.orderRemark = Utils.findRequiredViewAsType(source, R.id.order_remark, "field 'orderRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user_info = null;
    target.addressItem2 = null;
    target.addressItem3 = null;
    target.baseAddressView = null;
    target.addressView = null;
    target.orderStatus = null;
    target.product_view = null;
    target.goodsMainimg = null;
    target.goodsName = null;
    target.orderItemCount = null;
    target.goodsPrice = null;
    target.orderAllMoney = null;
    target.oderNo = null;
    target.oderTime = null;
    target.orderAllMoney1 = null;
    target.tv_total_num = null;
    target.order_attr = null;
    target.order_remark_view = null;
    target.orderRemark = null;
  }
}
