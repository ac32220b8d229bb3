/*
 * Assigns CouponMyActivity's viewpager and tabs fields from a root view and clears them again in
 * unbind. This activity has no click targets, so there are no listeners to attach or remove.
 */
package com.lu99.nanami.view.coupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;

public class CouponMyActivity_ViewBinding implements Unbinder {
  private CouponMyActivity target;

  @UiThread
  public CouponMyActivity_ViewBinding(CouponMyActivity target) {
    // The decor view is the search root, so both ids must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponMyActivity_ViewBinding(CouponMyActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", QMUITabSegment.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponMyActivity target = this.target;
    // Guards against a second unbind call, which would otherwise go unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tabs = null;
  }
}
