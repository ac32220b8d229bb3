/*
 * Connects OrderFragment's orderRecy, refreshLayout and all_read_btn fields to views found by id
 * in its layout, with all_read_btn cast to a LinearLayout. findRequiredViewAsType throws when an
 * id is missing or the type is wrong.
 */
package com.lu99.nanami.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.orderRecy = Utils.findRequiredViewAsType(source, R.id.order_recy, "field 'orderRecy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.all_read_btn = Utils.findRequiredViewAsType(source, R.id.all_read_btn, "field 'all_read_btn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // Unbinding works only once: target is nulled first, so a repeated call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderRecy = null;
    target.refreshLayout = null;
    target.all_read_btn = null;
  }
}
