package com.lu99.nanami.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;

public class OrdertListActivity_ViewBinding implements Unbinder {
  private OrdertListActivity target;

  public OrdertListActivity_ViewBinding(OrdertListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrdertListActivity_ViewBinding(OrdertListActivity target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", QMUITabSegment.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OrdertListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewpager = null;
  }
}
